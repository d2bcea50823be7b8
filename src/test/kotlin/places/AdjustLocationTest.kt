package places

import app.findcity.MapPoint
import app.list.PageAdapter
import app.repository.CityRepository
import app.repository.WeatherServerRule
import app.repository.serverPlace
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.seldetix.noaa.ui.findcity.AdjustLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdjustLocationTest {
    @get:Rule
    val host = WeatherServerRule()
    private val server get() = host.server

    @Before
    fun start() {
        val seattle = serverPlace("Seattle").apply { city = "Seattle" }
        CityRepository.cities = arrayListOf(seattle)
        CityRepository.defaultCity = seattle
    }

    @Test
    fun movingTheMapListsThePlaceThereAndConfirmKeepsIt() {
        val activity = Robolectric.buildActivity(AdjustLocationActivity::class.java).setup().get()
        waitUntil { activity.destinationMarker != null }
        val start = activity.viewModel.targetLocation!!
        // the look-up of the stored point (none at 0,0) ends before the user moves the map
        if (start.latitude != 0.0 || start.longitude != 0.0) waitUntil { !activity.viewModel.state.value.loading }
        // the user drags the map to Boston: the camera stops there
        val boston = CameraPosition.Builder().target(LatLng(42.36, -71.06)).zoom(13f).build()
        activity.googleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(boston))
        val adapter = activity.binding.recyclerView.adapter as PageAdapter
        waitUntil { adapter.itemCount > 0 }
        val point = adapter.getItemOrNull(0) as MapPoint
        assertEquals(4930956L, point.city!!.id)
        assertTrue(point.selected)
        assertEquals(LatLng(42.36, -71.06), activity.destinationMarker!!.position)

        activity.binding.emptyText.performClick()
        waitUntil { activity.isFinishing }
        val located = CityRepository.cities.first { it.isLocSelect }
        assertEquals(4930956L, located.id)
    }
}
