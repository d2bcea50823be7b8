package places

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.home2.HomeActivity2
import app.list.HighlightAdapter
import app.repository.CityRepository
import app.repository.WeatherServerRule
import app.repository.serverPlace
import com.seldetix.noaa.ui.findcity.FindCityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Find a city by name and locate by GPS, against the weather server stand-in's places. */
@RunWith(RobolectricTestRunner::class)
class FindCityTest {
    @get:Rule
    val host = WeatherServerRule()
    private val server get() = host.server
    private val seattle = serverPlace("Seattle").apply { city = "Seattle" }

    @Before
    fun start() {
        CityRepository.cities = arrayListOf(seattle)
        CityRepository.defaultCity = seattle
        CityRepository.selectedCity = null
    }

    @Test
    fun searchShowsMatchesAndPickingOneSelectsIt() {
        val activity = Robolectric.buildActivity(FindCityActivity::class.java).setup().get()
        activity.binding.searchEdit.setText("bost")
        val rows = activity.binding.searchResultPanel.recyclerView
        waitUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        val adapter = rows.adapter as HighlightAdapter
        assertEquals(1, adapter.itemCount)
        assertEquals(4930956L, (adapter.getItemOrNull(0) as HighlightAdapter.HighlightItem).item.id)

        // a tap on the row
        adapter.itemClickListener!!.onItemClick(adapter, rows, 0)
        waitUntil { activity.isFinishing }
        assertEquals(listOf(5809844L, 4930956L), CityRepository.cities.map { it.id })
    }

    @Test
    fun gpsPositionAddsItsCity() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 42.3601
            longitude = -71.0589
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }

        val activity = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()
        // the "locate" row of the city list: shown while no city is the located one
        activity.binding.f.performClick()
        waitUntil(step = { shadowOf(manager).simulateLocation(fix) }) { activity.isFinishing }

        val located = CityRepository.cities.first { it.isLocSelect }
        assertEquals(4930956L, located.id)
        assertTrue(CityRepository.cities.contains(seattle))
    }
}
