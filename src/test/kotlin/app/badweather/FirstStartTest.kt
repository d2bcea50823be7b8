package app.badweather

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.home.HomeCityFragment
import app.repository.CityRepository
import app.repository.WeatherServerRule
import com.seldetix.noaa.ui.main.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirstStartTest {
    @get:Rule
    val host = WeatherServerRule()

    /** A first start with a GPS fix and no stored city: home locates, stores the city and shows its weather. */
    @Test
    fun firstStartLocatesTheCityAndShowsItsWeather() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)!!
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // the host's GPS: a fix in Seattle, given again every turn
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.6062; longitude = -122.3321; accuracy = 10f }
        CityRepository.cities = arrayListOf()

        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        fun page() = home.supportFragmentManager.fragments.filterIsInstance<HomeCityFragment>().firstOrNull()
        val end = System.currentTimeMillis() + 40_000
        while (page()?.header?.dataPresenter?.current?.temp?.value == null) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; cities: ${CityRepository.getCities().map { it.id }}")
            shadowOf(lm).simulateLocation(fix.apply { time = System.currentTimeMillis() })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        // the located city (Seattle in the server's places) is stored and its page shows its weather
        assertEquals(listOf(5809844L), CityRepository.getCities().map { it.id })
        assertEquals(5809844L, page()!!.city!!.id)
        // the server's temperature for Seattle: 12.0 at 15:00, 8 degrees lower at 03:00
        assertTrue(page()!!.header!!.dataPresenter!!.current!!.temp!!.value!! in 4.0..12.0)
        controller.pause().stop().destroy()
    }
}
