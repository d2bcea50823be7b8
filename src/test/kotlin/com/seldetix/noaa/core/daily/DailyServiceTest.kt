package com.seldetix.noaa.core.daily

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.alert.ChatTarget
import app.alert.PushCenter
import app.prefs.LocalStore
import app.repository.CityRepository
import app.repository.WeatherServerRule
import app.repository.serverPlace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DailyServiceTest {
    @get:Rule
    val host = WeatherServerRule()

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun dailyServiceRunsInTheForeground() {
        val service = Robolectric.buildService(DailyService::class.java).create().startCommand(0, 1).get()
        val shadow = shadowOf(service)
        assertEquals(ChatTarget.GOING_ON.notificationId, shadow.lastForegroundNotificationId)
        assertTrue(shadow.lastForegroundNotification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertTrue(DailyService.isRunning)
    }

    @Test
    fun dailyServiceMadeWithNotificationsOffStopsCleanly() {
        // notifications off: the service starts without its receiver, and its end lets go of none
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        Robolectric.buildService(DailyService::class.java).create().destroy()
        assertFalse(DailyService.isRunning)
    }

    @Test
    fun dailyWorkerSucceedsAndRefreshes() {
        // Boston, a place of the server's data, is the active city
        CityRepository.cities = arrayListOf(serverPlace("Boston").apply { nickname = "Boston" })
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        val end = System.currentTimeMillis() + 20000
        do {
            // the app's settings share one hidden (empty) key, which the start's background work also writes
            LocalStore.store.remove("")
            PushCenter.lastCheckTime = 0L
            val result = CoroutineScope(Dispatchers.IO).async { DailyWorker(context, params).doWork() }
            while (!result.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            assertEquals(ListenableWorker.Result.success(), runBlocking { result.await() })
        } while (host.server.requestCount == 0 && System.currentTimeMillis() < end)
        // the refresh (WidgetRefresher) asked the server for the active city's weather
        assertTrue(host.server.requestCount > 0)
    }
}
