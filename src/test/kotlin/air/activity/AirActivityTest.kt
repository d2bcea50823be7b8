package air.activity

import android.content.Intent
import android.widget.TextView
import app.concurrent.StringDecoder
import app.repository.CityRepository
import app.repository.WeatherServerRule
import app.repository.serverPlace
import com.seldetix.noaa.ui.main.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AirActivityTest {
    @get:Rule
    val host = WeatherServerRule()

    @Test
    fun airScreenShowsTheReadings() {
        val boston = serverPlace("Boston").apply { timezone = "America/New_York" }
        CityRepository.cities = arrayListOf(boston)
        val intent = Intent(RuntimeEnvironment.getApplication(), AirActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), boston.id)
        val activity = Robolectric.buildActivity(AirActivity::class.java, intent).setup().get()
        val current = activity.binding.currentView
        waitUntil { (current.getChildAt(0) as TextView).text.isNotEmpty() }
        // the latest of the station's readings: Boston's index 38, PM2.5 at 0.4 of it
        assertEquals("38", (current.getChildAt(0) as TextView).text.toString())
        assertEquals("15", (current.getChildAt(1) as TextView).text.toString())
    }
}
