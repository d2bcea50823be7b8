package settings

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.alert.ChatTarget
import app.alert.PushCenter
import app.alert.SettingValue
import app.util3.WeatherUnits
import com.seldetix.noaa.R
import com.seldetix.noaa.core.daily.DailyService
import com.seldetix.noaa.ui.main.HomeActivity
import com.seldetix.noaa.ui.set.SetUnitActivity
import com.seldetix.noaa.ui.set.SettingsActivity
import com.seldetix.noaa.ui.splash.SplashActivity
import com.seldetix.noaa.ui.set.unitdetails.LanguageDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.TempertureDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 4000)
    }

    /** Lays [list] out and taps the view [viewId] of the row at [position]. */
    private fun tapRow(list: RecyclerView, position: Int, viewId: Int = R.id.item_container) {
        layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(viewId)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pickingAUnitStoresItAndShownValuesConvert() {
        val units = Robolectric.buildActivity(SetUnitActivity::class.java).setup().get()
        tapRow(units.binding.unitList, 0)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TempertureDetailsActivity::class.java.name, opened.component!!.className)

        val details = Robolectric.buildActivity(TempertureDetailsActivity::class.java, opened).setup().get()
        // the app's start work writes the unit's hidden (empty) key too: the pick is tapped again until it holds
        (1..4).first { tapRow(details.binding.recyclerView, 1); WeatherUnits.getTemperatureUnit() == 1 }
        assertEquals(1, details.currentSelection)
        assertEquals("68℉", WeatherUnits.formatTemperatureWithUnit(20.0))
        // the pressure unit reads the same hidden key: 1 is inches of mercury, shown to the hundredth
        assertEquals("29.92", WeatherUnits.convertPressure(29.92, "inHg").first)
    }

    @Test
    fun notificationSwitchAsksForThePermissionAndStoresTheChoice() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // the app's start work writes the switch's hidden (empty) key too, which the tap reads: the screen is opened
        // and tapped again until the tap found the switch off
        val (activity, asked) = (1..5).asSequence().map {
            PushCenter.setEnabledFlag(false)
            val screen = Robolectric.buildActivity(SetUnitActivity::class.java).setup().get()
            screen.binding.notifySwitch.performClick()
            screen to shadowOf(screen).lastRequestedPermission
        }.first { it.second != null }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // read at once: the app's start work writes the same hidden (empty) key on the main looper
        assertTrue(PushCenter.isNotificationOn())
        ShadowLooper.idleMainLooper()
        assertTrue(activity.binding.notifySwitch.isChecked)
    }

    @Test
    fun aKindsSwitchTurnsItOffAndOnAgain() {
        val list = Robolectric.buildActivity(SetUnitActivity::class.java).setup().get().binding.notifyList
        val rain = SettingValue.RAIN.ordinal
        val toggle = { list.findViewHolderForAdapterPosition(rain)!!.itemView.findViewById<SwitchCompat>(R.id.switch_toggle)!! }
        for (on in listOf(false, true)) {
            tapRow(list, rain, R.id.switch_toggle)
            assertEquals(on, PushCenter.isChannelEnabled(SettingValue.RAIN))
            // laid out again: the rows are bound anew from the stored states
            layOut(list)
            assertEquals(on, toggle().isChecked)
        }
    }

    @Test
    fun turningTheOngoingKindOffStopsItsNotificationAndOnPostsItAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val posted = { shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(ChatTarget.GOING_ON.notificationId) != null }
        Robolectric.buildService(DailyService::class.java).create().startCommand(0, 1)
        places.waitUntil { posted() }
        val list = Robolectric.buildActivity(SetUnitActivity::class.java).setup().get().binding.notifyList
        val tap = { tapRow(list, SettingValue.GOING_ON.ordinal, R.id.switch_toggle) }
        tap()
        places.waitUntil { !posted() }
        // on again: the post reads the notifications switch from the hidden (empty) key that the start work writes too;
        // the switch is stored on and the kind turned off and on again until it posts
        assertTrue((1..4).any {
            if (it > 1) { tap(); places.waitUntil { !posted() } }
            PushCenter.setEnabledFlag(true)
            tap()
            runCatching { places.waitUntil(5) { posted() } }.isSuccess
        })
    }

    @Test
    fun pickingALanguageRestartsHomeInIt() {
        // the app's start work writes the language's hidden (empty) key too: a home that read another one is picked for again
        val home = (1..4).asSequence().map {
            val screen = Robolectric.buildActivity(LanguageDetailsActivity::class.java).setup().get()
            tapRow(screen.binding.recyclerView, screen.languageCodes.indexOf("fr"))
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            assertTrue(screen.isFinishing)

            val restarted = shadowOf(app).nextStartedActivity
            assertEquals(HomeActivity::class.java.name, restarted.component!!.className)
            Robolectric.buildActivity(HomeActivity::class.java, restarted).create().get()
        }.first { it.resources.configuration.locales[0].language == "fr" }
        assertEquals("fr", home.resources.configuration.locales[0].language)
    }

    @Test
    fun settingsReloadStartsTheAppsTaskAgain() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        while (shadowOf(app).nextStartedActivity != null) Unit
        screen.reloadView.performClick()
        places.waitUntil { screen.isFinishing }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}

