package app.widget3

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import app.prefs.LocalStore
import app.repository.CityRepository
import app.repository.serverPlace
import app.repository.WeatherServerRule
import com.seldetix.noaa.R
import com.seldetix.noaa.appwidget.weather.WidgetWeatherStyle2Provider
import com.seldetix.noaa.appwidget.weather.WidgetWeatherStyle3Provider
import kotlinx.coroutines.runBlocking
import lifecycle.AppFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WidgetRefresherTest {
    @get:Rule
    val host = WeatherServerRule()

    @Test
    fun refreshFetchesTheWidgetsCityAndRedrawsTheWidget() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // a device hands the refresher's update broadcast, addressed to one provider, to that provider only
        // (Robolectric hands it to every receiver whose filter takes the action: the other style's provider too)
        shadowOf(app).getReceiversForIntent(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
            .filterIsInstance<WidgetWeatherStyle3Provider>().forEach(app::unregisterReceiver)
        AppFlags.disabled = false
        CityRepository.cities = arrayListOf()
        val id = widgets.createWidget(WidgetWeatherStyle2Provider::class.java, R.layout.widget_view_style2)
        val text = { viewId: Int -> widgets.getViewFor(id).findViewById<TextView>(viewId)!!.text.toString() }
        val end = System.currentTimeMillis() + 20000
        // no city yet: the widget shows the no-city tip
        while (text(R.id.top_title).isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        try {
            // Boston, a place of the server's data, becomes the widget's (active) city
            val boston = serverPlace("Boston").apply { nickname = "Boston" }
            CityRepository.cities = arrayListOf(boston)
            // the refresh fetches between 6:00 and 23:00 (its clock shifted by a random offset): pick the offset of noon
            val now = Calendar.getInstance()
            val sinceMidnight = ((now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE]) * 60 + now[Calendar.SECOND]) * 1000
            WidgetRefresher.jitterMillis = Math.floorMod(12 * 3600000 - sinceMidnight, 24 * 3600000).coerceAtLeast(1)
            // the widget is drawn with the fetched days: the fourth day's text is the last one the redraw sets (its
            // degrees follow the temperature unit, which reads the shared hidden key the refresh writes its time to)
            val drawn = { text(R.id.weather3).isNotEmpty() }
            while (!drawn() && System.currentTimeMillis() < end) {
                // its last-run time shares the hidden (empty) key that the start's background work also writes
                LocalStore.store.remove("")
                val before = host.server.requestCount
                runBlocking { WidgetRefresher.refreshWidgets(false) }
                assertTrue(host.server.requestCount > before || drawn())
                // the cached parts share one hidden key (the daily part overwrites the current one), so a fresh cache
                // holds no bundle to draw: the fetch time is aged and the widget's redraw fetches the city itself
                LocalStore.storeLongByCoords(boston.lat, boston.lon, 0L)
                val turn = System.currentTimeMillis() + 2000
                while (!drawn() && System.currentTimeMillis() < turn) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
            }
            assertTrue(drawn())
            assertEquals("Boston", text(R.id.title))
        } finally {
            CityRepository.cities = arrayListOf()
        }
    }
}
