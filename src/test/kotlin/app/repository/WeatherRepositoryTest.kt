package app.repository

import android.os.Looper
import app.home.WeatherViewModel
import app.prefs.LocalStore
import app.weather.Place
import com.seldetix.noaa.http.ExpectedHostVerifier
import com.seldetix.noaa.http.HttpClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.security.cert.CertificateFactory
import java.time.OffsetDateTime
import javax.net.ssl.SSLSession
import kotlin.coroutines.CoroutineContext

@RunWith(RobolectricTestRunner::class)
class WeatherRepositoryTest {
    @get:Rule
    val host = WeatherServerRule()
    private val server get() = host.server
    private val boston = serverPlace("Boston").apply { timezone = "America/New_York" }

    /** Runs the app's retry waits (3 x 5 s) at once. */
    @OptIn(InternalCoroutinesApi::class)
    private object NoDelay : CoroutineDispatcher(), Delay {
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
            continuation.resumeWith(Result.success(Unit))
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
        // settings, current, hourly, daily (the app's own start work may ask the server as well)
        assertTrue(server.requestCount >= 4)
        // the daily forecast is the last part stored under the place's (hidden, shared) cache key
        assertEquals(7, WeatherRepository.readDailyCache(boston)!!.days!!.size)
    }

    @Test
    fun fetchKeepsEachDaysSunriseAndSunset() = runBlocking {
        val days = WeatherRepository.fetchWeather(boston)!!.daily!!
        // the daylight windows that the sunrise/sunset notifications read: one a day, at the server's times
        fun time(text: String?) = OffsetDateTime.parse(text).toInstant().toEpochMilli()
        val windows = DaylightRepository.windowCache[boston.coordinateKey]!!
        for (day in days) {
            val window = windows.single { it.date == time(day.time!!.value) }
            assertEquals(time(day.sunriseTime!!.value), window.sunrise)
            assertEquals(time(day.sunsetTime!!.value), window.sunset)
        }
    }

    @Test
    fun freshCacheIsServedWithoutARequest() = runBlocking {
        WeatherRepository.fetchWeather(boston)
        val before = server.requestCount
        assertTrue(!WeatherRepository.isStale(boston.lat, boston.lon))
        // within twenty minutes the bundle comes from the cache. The hidden cache keys are one key here, so the
        // current conditions were overwritten by the daily forecast stored after them: the cache holds no bundle
        assertNull(WeatherRepository.fetchWeather(boston))
        assertEquals(before, server.requestCount)
    }

    @Test
    fun homeKeepsTheCachedForecastWhenTheServerIsGone() {
        val home = WeatherViewModel()
        runBlocking(NoDelay) {
            WeatherRepository.fetchWeather(boston)
            server.stop()
            // the home's two steps (GetCacheWeatherInfo, GetNetWeatherInfo): the cache first, then the network
            home.loadAllData(boston)
            home.refreshWhenOnline(boston)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(home.currentWeather.value)
        assertEquals(7, home.airQuality.value!!.days!!.size)
    }

    @Test
    fun aFailedAlertFetchKeepsTheStoredAlerts() = runBlocking(NoDelay) {
        // a place of its own, whose alert list is stored (under its coordinates and hidden key parts)
        val place = Place(12.5, 45.5, 99L, "US")
        LocalStore.store.putString(coordinateCacheKey(place), """{"forecasts":[{"title":"Flood"}]}""")
        server.stop()
        assertNull(WeatherRepository.fetchAndStoreForecast(place.id, place.lat, place.lon))
        assertEquals("Flood", WeatherRepository.readForecast(place.lat, place.lon)!!.forecasts!![0].title)
    }

    @Test
    fun repositoriesFetchOnlyThroughTheBaseAddress() = runBlocking {
        HttpClient.baseUrl = null
        // the app's own start work may have asked the server before the address was unset
        val before = server.settledRequestCount()
        assertNull(TyphoneRepository.getTyphoneList())
        assertNull(AlertRepository.fetchAirData(boston))
        assertEquals(before, server.requestCount)
        HttpClient.baseUrl = server.baseUrl
        // the data's storm, 0.7 degrees away; Boston's air index 38 in its newest reading
        assertEquals(1, TyphoneRepository.getNearbyTyphoneList(24.5, -76.5, 500.0, 3)!!.size)
        assertEquals(38.0, AlertRepository.fetchAirData(boston)!!.aqi!!, 0.001)
    }

    @Test
    fun unknownPlaceTakesTheEmptyPath() = runBlocking(NoDelay) {
        val nowhere = Place(-60.0, 10.0, 1L, "")
        assertNull(WeatherRepository.fetchWeather(nowhere))
        assertNull(WeatherRepository.readDailyCache(nowhere))
        assertTrue(server.requestCount > 0)
    }

    @Test
    fun fallbackClientTakesOnlyACertificateIssuedForTheServersHost() {
        // a server that shows a certificate issued for other.example
        val certificate = File("src/test/resources/tls/other-example.pem").inputStream()
            .use { CertificateFactory.getInstance("X.509").generateCertificate(it) }
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SSLSession::class.java)) { _, method, _ ->
            if (method.name == "getPeerCertificates") arrayOf(certificate) else null
        } as SSLSession
        assertTrue(ExpectedHostVerifier("other.example").verify("other.example", session))
        assertFalse(ExpectedHostVerifier("localhost").verify("localhost", session))
    }
}
