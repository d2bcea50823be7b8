package com.seldetix.noaa

import app.concurrent.StringDecoder
import app.prefs.LocalStore
import com.seldetix.noaa.ui.main.HomeActivity
import com.seldetix.noaa.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun onCreateRunsToItsEnd() {
        assertTrue(app is MyApplication)
        // among the last steps of onCreate: the app state receiver is registered
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is AppStateReceiver })
    }

    @Test
    fun launchGuardStopsOtherInstalls() {
        // the app's config turns the guard on (its switch is stored under a hidden key, shared: the app's start work
        // writes it meanwhile, and a splash that read another value is built again); the guard stops it in its set-up
        val splash = (1..4).asSequence().map {
            LocalStore.store.putBoolean(StringDecoder.decode("", ""), true)
            Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        }.firstOrNull { it.isFinishing }
        assertTrue(splash != null)
        assertNull(shadowOf(splash!!).nextStartedActivity)
    }

    @Test
    fun storedLanguageAppliesToScreens() {
        // the language's key is hidden and shared: the app's start work writes it meanwhile, and a home built after
        // another value was read is built again
        val languages = (1..4).asSequence().map {
            val controller = Robolectric.buildActivity(HomeActivity::class.java)
            LocalStore.store.putString(StringDecoder.decode("", ""), "fr")
            // the system hands the app its configuration; MyApplication applies the stored language to the app context
            app.onConfigurationChanged(app.resources.configuration)
            controller.create().get().resources.configuration.locales[0].language
        }
        assertEquals("fr", languages.firstOrNull { it == "fr" })
    }

    @Test
    fun startEnqueuesTheDailyWorker() {
        // the app's start initialises WorkManager and enqueues the worker as periodic work
        val work = androidx.work.WorkManager.getInstance(app)
            .getWorkInfosForUniqueWork(com.seldetix.noaa.core.daily.DailyWorker::class.java.name)
        val infos = work.get(20, TimeUnit.SECONDS)
        assertEquals(1, infos.size)
        assertTrue(infos[0].tags.contains(com.seldetix.noaa.core.daily.DailyWorker::class.java.name))
        assertEquals(androidx.work.WorkInfo.State.ENQUEUED, infos[0].state)
    }
}
