package app.alert

import android.app.NotificationManager
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.prefs.LocalStore
import app.model.CurrentConditions2
import app.push.AgeAlertHandler
import app.push.AlarmPushHandler
import app.push.DaytimeRule
import app.push.ForecastAlert
import app.push.TyphonePushHandler
import app.repository.CityRepository
import app.repository.WeatherRepository
import app.repository.WeatherServerRule
import app.repository.serverPlace
import app.repository.settledRequestCount
import app.repository.startWeatherServer
import app.weather.ForecastResponse
import app.weather.Place
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * The push cycle against the weather server stand-in. The data's rain places have the empty condition text:
 * the app's rain condition keys are hidden texts, empty here.
 */
@RunWith(RobolectricTestRunner::class)
class PushCenterTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val manager get() = context.getSystemService(NotificationManager::class.java)!!
    private val rainId = ChatTarget.RAINING.notificationId
    @get:Rule
    val host = WeatherServerRule(File("src/test/resources/weather/rain.json"))
    private val server get() = host.server

    private val rainford = Place(45.52, -122.68, 6001L, "US").apply { nickname = "Rainford" }
    private val wetherby = Place(44.31, -69.78, 6002L, "US").apply { nickname = "Wetherby" }

    /** Runs one push cycle for [place] from a state where the cycle's own interval gates are open. */
    private fun cycle(place: Place?) {
        // the app's settings share one hidden (empty) key, which the start's background work also writes
        LocalStore.store.remove("")
        PushCenter.lastCheckTime = 0L
        runIo { PushCenter.runPushCycle(place) }
    }

    /** Runs [work] on the IO dispatcher, turning the main looper until it ends. */
    private fun runIo(work: suspend () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch { work() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The push cycle's send step for [sender] and [place] until a notification of its channel stands (at most 20 s). */
    private fun sendUntilPosted(sender: AlertSender, place: Place) {
        val end = System.currentTimeMillis() + 20000
        while (manager.activeNotifications.none { it.notification.channelId == sender.target.config.channelId } &&
            System.currentTimeMillis() < end) {
            LocalStore.store.remove("")
            runIo { PushCenter.sendNotification(sender, place, WeatherRepository.fetchWeather(place), false) }
        }
    }

    /** Runs cycles for [place] until the notification [id] is posted (at most 20 s). */
    private fun cycleUntilPosted(place: Place?, id: Int = rainId) {
        val end = System.currentTimeMillis() + 20000
        do cycle(place) while (shadowOf(manager).getNotification(id) == null && System.currentTimeMillis() < end)
    }

    /** Runs [block] with the host's zone set so that it is [minutes] past midnight there now. */
    private fun atLocalTime(minutes: Int, block: () -> Unit) {
        val offset = Math.floorMod(minutes - (System.currentTimeMillis() / 60000 % 1440).toInt() + 720, 1440) - 720
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(SimpleTimeZone(offset * 60000, "Local"))
        try {
            block()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun rainIsPostedOncePerDayAndPlace() {
        // the rain places' data names no zone: their days (sunrise at 06:00) are in the host's zone, set to noon now;
        // in the hour before sunrise the dawn sender, ahead of rain in the cycle, would post each time instead
        atLocalTime(12 * 60) {
            cycleUntilPosted(rainford)
            assertNotNull(shadowOf(manager).getNotification(rainId))
            manager.cancelAll()
            // the same place again today: the rain sender stays quiet
            cycle(rainford)
            assertNull(shadowOf(manager).getNotification(rainId))
            // another place is told
            cycleUntilPosted(wetherby)
            assertNotNull(shadowOf(manager).getNotification(rainId))
        }
    }

    @Test
    fun ageAlertWaitsForItsReadings() {
        // conditions that carry no humidity or temperature reading raise no dry-air or cold alert
        var request: AlertRequest? = null
        runIo { request = AgeAlertHandler(ChatTarget.AGE).fetchRequest(rainford, ForecastResponse(CurrentConditions2.Builder().build(), null, null), false) }
        assertNull(request)
    }

    @Test
    fun cycleStopsWithoutNotificationPermission() {
        shadowOf(manager).setNotificationsEnabled(false)
        cycle(rainford)
        val requests = server.settledRequestCount()
        assertNull(shadowOf(manager).getNotification(rainId))
        // the cycle stopped at its gate: it asked the server for nothing
        cycle(rainford)
        assertNull(shadowOf(manager).getNotification(rainId))
        org.junit.Assert.assertEquals(requests, server.requestCount)
    }

    @Test
    fun alertPostsOnlyWithItsChannelOn() {
        val alertId = ChatTarget.ALERT.notificationId
        // the settings screen's switch of the alert channel, off (SetUnitStateListener stores it under the kind's key)
        LocalStore.store.putBoolean(SettingValue.ALERT.storeKey, false)
        // without a place, the cycle runs the alert sender first
        cycle(null)
        assertNull(shadowOf(manager).getNotification(alertId))
        LocalStore.store.putBoolean(SettingValue.ALERT.storeKey, true)
        // a cycle cut short by the start's background work on the shared hidden key runs again
        cycleUntilPosted(null, alertId)
        assertNotNull(shadowOf(manager).getNotification(alertId))
    }

    @Test
    fun weatherAndTyphoonAlertsBothStand() {
        val data = File("src/test/resources/weather/alerts.json")
        // Galveston: three alerts and a storm offshore
        val alerts = startWeatherServer(data)
        try {
            val galveston = serverPlace("Galveston", data).apply { nickname = "Galveston" }
            CityRepository.cities = arrayListOf(galveston)
            sendUntilPosted(AlarmPushHandler(ChatTarget.ALARM), galveston)
            sendUntilPosted(TyphonePushHandler(ChatTarget.TYPHOON), galveston)
            val channels = manager.activeNotifications.map { it.notification.channelId }
            assertTrue(channels.containsAll(listOf(ChatTarget.ALARM.config.channelId, ChatTarget.TYPHOON.config.channelId)))
        } finally {
            alerts.stop()
        }
    }

    @Test
    fun sunsetReminderPostsInTheHourBeforeTodaysSunset() {
        // Duskton's data names no zone: the server's days (sunset at 18:00) are in the host's zone, set to 17:30 now
        atLocalTime(17 * 60 + 30) {
            val duskton = Place(38.0, -97.0, 6003L, "US").apply { nickname = "Duskton" }
            sendUntilPosted(ForecastAlert(ChatTarget.FORECAST_ALERT), duskton)
            assertNotNull(shadowOf(manager).getNotification(ChatTarget.FORECAST_ALERT.notificationId))
        }
    }

    @Test
    fun aDetailedNotificationShowsItsPlace() {
        // the request's extras share one hidden (empty) key: the place, the kind and the time label read "Rainford"
        val target = ChatTarget.DAYTIME
        val request = AlertRequest(target, target.config.channelId, target.notificationId, 0, 0, false, mapOf("" to "Rainford"))
        var notification: android.app.Notification? = null
        runIo { notification = DaytimeRule(target).buildNotification(request) }
        val expanded = notification!!.bigContentView.apply(context, FrameLayout(context))
        assertEquals("Rainford", expanded.findViewById<TextView>(2131363765)?.text?.toString())
    }
}
