package app.repository

import app.weather.Place
import com.seldetix.noaa.http.HttpClient
import com.seldetix.noaa.server.WeatherServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WeatherRepositoryTest {
    private lateinit var server: WeatherServer
    private val boston = Place(42.3601, -71.0589, 4930956L, "US").apply { timezone = "America/New_York" }

    @Before
    fun startServer() {
        server = startWeatherServer()
    }

    @After
    fun stopServer() {
        server.stop()
        HttpClient.baseUrl = null
    }

    @Test
    fun fetchReturnsCurrentHourlyAndDailyFromTheServer() = runBlocking {
        val response = WeatherRepository.fetchWeather(boston)
        assertNotNull(response)
        // Boston's data: 18.5 at 15:00, 8 lower at 03:00; the first day is a degree cooler (three-day swing)
        val current = response!!.current.temp!!.value!!
        assertTrue(current in 10.5..18.5)
        assertEquals(24, response.forecasts!!.size)
        val today = response.daily!![0].temperatures!!
        assertEquals(9.5, today[0].min!!.value!!, 0.001)
        assertEquals(17.5, today[1].max!!.value!!, 0.001)
        assertEquals(7, response.daily!!.size)
        // settings, current, hourly, daily
        assertEquals(4, server.requestCount)
        // the daily forecast is the last part stored under the place's (hidden, shared) cache key
        assertEquals(7, WeatherRepository.readDailyCache(boston)!!.days!!.size)
    }
}
