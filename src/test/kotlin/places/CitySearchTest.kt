package places

import app.list.HighlightAdapter
import app.repository.CityRepository
import app.repository.PLACES_FILE
import app.repository.WeatherServerRule
import app.repository.serverPlace
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.seldetix.noaa.ui.findcity.FindCityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The server's places and a second one whose name shares "sea" with Seattle's. */
private fun placesWithSeaside(): File {
    val data = JsonParser.parseString(PLACES_FILE.readText()).asJsonObject
    val places = data.getAsJsonArray("places")
    val seaside = places.map { it.asJsonObject }.first { it["name"].asString == "Seattle" }.deepCopy()
    seaside.addProperty("id", 5749352)
    seaside.addProperty("name", "Seaside")
    seaside.addProperty("lat", 45.9932)
    seaside.addProperty("lon", -123.9226)
    places.add(seaside)
    return File.createTempFile("places", ".json").apply { deleteOnExit(); writeText(data.toString()) }
}

/** Find a city: searches one after another, the rows they show, and a tapped row. */
@RunWith(RobolectricTestRunner::class)
class CitySearchTest {
    @get:Rule
    val server = WeatherServerRule(placesWithSeaside())

    @Before
    fun oneCity() {
        val seattle = serverPlace("Seattle").apply { city = "Seattle" }
        CityRepository.cities = arrayListOf(seattle)
        CityRepository.defaultCity = seattle
    }

    @Test
    fun aSearchAfterAClearedQueryShowsItsRowsAndATapAddsTheCity() {
        val activity = Robolectric.buildActivity(FindCityActivity::class.java).setup().get()
        val rows = activity.binding.searchResultPanel.recyclerView

        activity.binding.searchEdit.setText("sea")
        waitUntil { rows.isShown && rows.childCount == 2 }
        // clear empties the search field, and its rows go
        activity.binding.clearButton.performClick()
        waitUntil { !rows.isShown }
        assertEquals("", activity.binding.searchEdit.text.toString())
        // results that come once the field is cleared are drawn with nothing marked
        val marked = CompletableFuture.supplyAsync { (rows.adapter as HighlightAdapter).highlightMatches("Seattle", "") }
            .get(10, TimeUnit.SECONDS)
        assertEquals(0, marked.getSpans(0, marked.length, Any::class.java).size)

        activity.binding.searchEdit.setText("bost")
        waitUntil { rows.isShown && rows.childCount == 1 && (rows.adapter as HighlightAdapter).itemCount == 1 }
        rows.getChildAt(0).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(listOf(5809844L, 4930956L), CityRepository.cities.map { it.id })
    }

    @Test
    fun aSearchWithoutHitsAfterOneWithHitsShowsNoRows() {
        val activity = Robolectric.buildActivity(FindCityActivity::class.java).setup().get()
        val panel = activity.binding.searchResultPanel
        activity.binding.searchEdit.setText("sea")
        waitUntil { panel.recyclerView.isShown && panel.recyclerView.childCount == 2 }
        activity.binding.searchEdit.setText("seaq")
        waitUntil { panel.emptyLayout.isShown }
        assertFalse(panel.recyclerView.isShown)
    }
}
