package app.intent.route

import android.app.NotificationManager
import android.os.Looper
import app.alert.ChatTarget
import app.alert.PushCenter
import app.prefs.LocalStore
import app.push.RainingPush
import app.repository.CityRepository
import app.repository.WeatherRepository
import app.repository.WeatherServerRule
import app.repository.serverPlace
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.HomeActivity
import com.seldetix.noaa.ui.main.HourlyWeatherActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IntentRouterTest {
    private val rainData = File("src/test/resources/weather/rain.json")

    @get:Rule
    val server = WeatherServerRule(rainData)

    @Test
    fun tappedAlertButtonOpensTheAlertList() {
        CityRepository.cities = arrayListOf(serverPlace("Boston").apply { nickname = "Boston" })
        // the weather alert notification's tap (two alerts), as AlarmPushHandler builds it
        val tap = HomeActivity.buildIntent(ChatTarget.ALARM.id, false, 2)
        val home = Robolectric.buildActivity(HomeActivity::class.java, tap).create().get()
        // the home screen's router step (StartupObserver) hands its launch intent to the router
        assertFalse(IntentRouter.routeIntent(home, home.intent))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BadWeatherListActivity::class.java.name, started.component?.className)
    }

    @Test
    fun postedRainAlertsTapOpensTheHourlyList() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val place = serverPlace("Rainford", rainData).apply { nickname = "Rainford" }
        CityRepository.cities = arrayListOf(place)
        // the push cycle's send step for the rain sender, until it posts (the start's work shares the hidden keys)
        val end = System.currentTimeMillis() + 20000
        while (shadowOf(manager).getNotification(ChatTarget.RAINING.notificationId) == null && System.currentTimeMillis() < end) {
            LocalStore.store.remove("")
            val job = CoroutineScope(Dispatchers.IO).launch {
                PushCenter.sendNotification(RainingPush(ChatTarget.RAINING), place, WeatherRepository.fetchWeather(place), false)
            }
            while (!job.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }
        val posted = shadowOf(manager).getNotification(ChatTarget.RAINING.notificationId)
        assertNotNull(posted)
        // the tap hands home the notification's own intent
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(posted.contentIntent).savedIntent).create().get()
        assertFalse(IntentRouter.routeIntent(home, home.intent))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(HourlyWeatherActivity::class.java.name, started.component?.className)
    }
}
