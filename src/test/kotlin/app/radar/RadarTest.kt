package app.radar

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.repository.CityRepository
import app.repository.serverPlace
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.radar.RadarActivity
import homecard.ImageCardView2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import places.waitUntil

/** The radar screen, opened from home's radar card image. */
@RunWith(RobolectricTestRunner::class)
class RadarTest {
    private val boston = serverPlace("Boston")

    @Test
    fun theCardImageOpensTheRadarThatPlaysItsFramesAndZoomsOutAfterZoomingIn() {
        CityRepository.cities = arrayListOf(boston)
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ImageCardView2(home, boston).findViewById<View>(R.id.image)!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(RadarActivity::class.java.name, opened.component!!.className)

        val radar = Robolectric.buildActivity(RadarActivity::class.java, opened).setup().get()
        waitUntil { radar.googleMap != null && radar.frames.current > 0 }
        assertEquals(radar.frames.current, radar.binding.progressBar.progress)
        val map = radar.googleMap!!
        val start = map.cameraPosition.zoom
        radar.binding.zoomInButton.performClick()
        assertEquals(start + 1f, map.cameraPosition.zoom)
        radar.binding.zoomOutButton.performClick()
        assertEquals(start, map.cameraPosition.zoom)
    }
}
