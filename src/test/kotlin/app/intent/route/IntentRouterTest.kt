package app.intent.route

import app.alert.ChatTarget
import app.repository.CityRepository
import app.repository.serverPlace
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentRouterTest {

    @Test
    fun tappedAlertButtonOpensTheAlertList() {
        CityRepository.cities = arrayListOf(serverPlace("Boston").apply { nickname = "Boston" })
        // the ongoing notification's alert button (one alert): its tap intent, as WidgetCountUpdater builds it
        val tap = HomeActivity.buildIntent(ChatTarget.GOING_ON.id, false, 2)
        val home = Robolectric.buildActivity(HomeActivity::class.java, tap).create().get()
        // the home screen's router step (StartupObserver) hands its launch intent to the router
        assertFalse(IntentRouter.routeIntent(home, home.intent))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BadWeatherListActivity::class.java.name, started.component?.className)
    }
}
