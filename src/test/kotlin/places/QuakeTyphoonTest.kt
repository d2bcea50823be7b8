package places

import android.content.Intent
import android.view.View
import app.concurrent.StringDecoder
import app.map.station.StationMapActivity
import app.repository.CityRepository
import app.repository.WeatherServerRule
import app.repository.serverPlace
import app.util3.DateUtils2
import com.google.android.gms.maps.model.LatLng
import domain.HistoryPoint
import ixvatix.IxvatixActivity2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import x4.ItemMarkerTag
import x4.ObservationMarkerTag

/** The earthquake and typhoon maps, fed by the weather server stand-in's earthquakes and storms. */
@RunWith(RobolectricTestRunner::class)
class QuakeTyphoonTest {
    @get:Rule
    val host = WeatherServerRule()
    private val server get() = host.server
    private val boston = serverPlace("Boston").apply { city = "Boston" }

    @Before
    fun start() {
        CityRepository.cities = arrayListOf(boston)
        CityRepository.defaultCity = boston
    }

    private fun forCity(screen: Class<*>) =
        Intent(RuntimeEnvironment.getApplication(), screen).putExtra(StringDecoder.decode("", ""), boston.id)

    @Test
    fun earthquakesShowAsRowsAndMarkers() {
        val intent = forCity(IxvatixActivity2::class.java)
        val activity = Robolectric.buildActivity(IxvatixActivity2::class.java, intent).setup().get()
        waitUntil { activity.adapter.itemCount == 2 && activity.markers.isNotEmpty() }
        // only quakes of magnitude 4 and more get a marker
        assertEquals(listOf(LatLng(43.9, -127.5)), activity.markers.map { it.position })
    }

    @Test
    fun quakeListShowsItsRowsAndATapSelectsTheQuake() {
        val intent = forCity(IxvatixActivity2::class.java)
        val activity = Robolectric.buildActivity(IxvatixActivity2::class.java, intent).setup().get()
        val list = activity.binding.recyclerView
        waitUntil { list.childCount == 2 && activity.markers.isNotEmpty() }
        // the quake below magnitude 4 has no marker until its row is tapped
        val small = activity.adapter.items.indexOfFirst { it.magnitude!! < 4.0 }
        list.getChildAt(small).performClick()
        waitUntil { activity.adapter.selectedIndex == small }
        assertEquals(LatLng(34.1, -117.2), activity.markers.last().position)
        assertEquals(LatLng(34.1, -117.2), activity.googleMap!!.cameraPosition.target)
    }

    /** The typhoon screen of the city, once its storms' markers are on the map. */
    private fun typhoonScreen(): StationMapActivity {
        val intent = forCity(StationMapActivity::class.java)
        val activity = Robolectric.buildActivity(StationMapActivity::class.java, intent).setup().get()
        waitUntil { activity.googleMap?.markers?.any { it.tag is ItemMarkerTag } == true }
        return activity
    }

    @Test
    fun typhoonTrackShowsMarkersAndItsRows() {
        val activity = typhoonScreen()
        val map = activity.googleMap!!
        val storm = map.markers.first { it.tag is ItemMarkerTag }
        assertEquals("Storm One", (storm.tag as ItemMarkerTag).item.title)

        map.clickMarker(storm)
        waitUntil { activity.markerRenderer.markers != null }
        val track = activity.markerRenderer.markers!!
        // five observed points and four forecast ones, joined by lines
        assertEquals(9, track.size)
        assertEquals(5, track.count { it.tag is ObservationMarkerTag })
        assertEquals(8, map.polylines.size)
        waitUntil { activity.binding.stationInfo.visibility == View.VISIBLE }
        assertEquals("Storm One", activity.binding.tvTitle.text.toString())
        // a point's wind force follows the scale: calm air is force 0, 3.4 to 5.4 m/s force 3
        val point = track.first { it.tag is ObservationMarkerTag }
        for ((speed, force) in listOf(0.1 to "0", 4.0 to "3")) {
            point.tag = ObservationMarkerTag("Storm One", 0, 0.0, 0, HistoryPoint.HistoryPointBuilder().speed(speed).speedUnit("m/s").build())
            activity.showMarkerInfo(point)
            assertEquals(force, activity.binding.shidu.tvValue.text.toString())
        }
    }

    @Test
    fun movingTheTyphoonTimelineShowsThePointsDateLabel() {
        val activity = typhoonScreen()
        val map = activity.googleMap!!
        map.clickMarker(map.markers.first { it.tag is ItemMarkerTag })
        waitUntil { activity.timeline.frames != null && activity.binding.stationInfo.visibility == View.VISIBLE }

        // the user drags the timeline back to the track's first point, a day behind the storm's last one
        val seekBar = activity.binding.timeSeekBar
        seekBar.progress = 0
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 0, true)
        val first = activity.markerRenderer.markers!![activity.timeline.frames!![0].markerIndex].tag as ObservationMarkerTag
        val day = DateUtils2.getWeekdayName(first.point.timestamp!! * 1000, RuntimeEnvironment.getApplication())
        assertEquals(day, activity.binding.tvTime.text.toString().trim())
    }
}
