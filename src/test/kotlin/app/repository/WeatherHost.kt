package app.repository

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.concurrent.StringDecoder
import app.text.CoordinateFormatter
import app.weather.Place
import com.google.gson.JsonParser
import com.seldetix.noaa.server.WeatherServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** The places of the tests and the start (src/test/resources/weather/places.json). */
val PLACES_FILE = File("src/test/resources/weather/places.json")

/** The place of the server's data file named [name], built as the app builds a place (coordinates, id, country). */
fun serverPlace(name: String, dataFile: File = PLACES_FILE): Place {
    val p = JsonParser.parseString(dataFile.readText()).asJsonObject.getAsJsonArray("places")
        .map { it.asJsonObject }.first { it["name"].asString == name }
    return Place(p["lat"].asDouble, p["lon"].asDouble, p["id"].asLong, p["country"].asString)
}

/** The key the app stores a place's weather under by its coordinates (as WeatherRepository builds it; its parts are hidden texts). */
fun coordinateCacheKey(place: Place): String = StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
    .append(StringDecoder.decode("", "")).append(place.lon).toString()

/**
 * The host's part of a run against the weather server stand-in: starts it on [dataFile], points the app's
 * HttpClient at it and gives the host's active network the internet capability the app checks before a request.
 */
fun startWeatherServer(dataFile: File = PLACES_FILE): WeatherServer {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    return WeatherServer.startForApp(dataFile)
}

/** The server's request count once the app's own background requests (its start work) have stopped coming in. */
fun WeatherServer.settledRequestCount(): Int {
    var count = requestCount
    do {
        val last = count
        Thread.sleep(700)
        count = requestCount
    } while (count != last)
    return count
}

/**
 * The weather server stand-in for each test of a class: started on [dataFile] before ([startWeatherServer]),
 * stopped after, with the app's address unset again.
 */
class WeatherServerRule(private val dataFile: File = PLACES_FILE) : org.junit.rules.ExternalResource() {
    lateinit var server: WeatherServer

    override fun before() {
        server = startWeatherServer(dataFile)
    }

    override fun after() {
        server.stop()
        com.seldetix.noaa.http.HttpClient.baseUrl = null
    }
}
