package com.seldetix.noaa.ui.main

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.repository.CityRepository
import app.repository.WeatherServerRule
import app.repository.coordinateCacheKey
import app.repository.serverPlace
import app.weather.Place
import com.seldetix.noaa.R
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
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class BadWeatherListTest {
    @get:Rule
    val host = WeatherServerRule()
    private val server get() = host.server
    private val app get() = RuntimeEnvironment.getApplication()
    private val boston = serverPlace("Boston").apply { timezone = "America/New_York" }
    private val miami = serverPlace("Miami").apply { timezone = "America/New_York" }
    private val seattle = serverPlace("Seattle").apply { timezone = "America/Los_Angeles" }

    @Before
    fun start() {
        // the first city is the active one that the app's background start work fetches; the screens show the others
        CityRepository.cities = arrayListOf(seattle, boston, miami)
    }

    private fun open(place: Place) = Robolectric.buildActivity(
        BadWeatherListActivity::class.java,
        Intent(app, BadWeatherListActivity::class.java).putExtra(BadWeatherListActivity.EXTRA_CITY_ID, place.id)
    ).setup().get()

    /** The screen's state view (no network or empty), once a state has put it in; the screen draws a state once its
     *  collector has run on the main thread, after the state is set. */
    private fun stateView(list: BadWeatherListActivity) = list.binding.noNetView.findViewById<View>(R.id.container)

    @Test
    fun alertListShowsTheAlertAndATapShowsItsDetails() {
        val list = open(boston)
        waitUntil { list.adapter.itemCount > 0 }
        assertEquals(1, list.adapter.itemCount)
        assertEquals(View.VISIBLE, list.binding.contentLayout.visibility)
        val rows = list.binding.recyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 2000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(BadWeatherDetailsActivity::class.java.name, next.component!!.className)
        val details = Robolectric.buildActivity(BadWeatherDetailsActivity::class.java, next).setup().get()
        // the title and the text share the hidden extra key: the last put, the alert's text, is shown
        assertEquals("Minor flooding near high tide.", details.binding.alertDescriptionView.text.toString())
        assertEquals(View.VISIBLE, details.binding.contentLayout.visibility)
    }

    @Test
    fun detailsOfACityWithNoStoredAlertShowTheEmptyState() {
        // Miami's stored alert list is empty (its key parts are hidden texts)
        LocalStore.store.putString(coordinateCacheKey(miami), """{"forecasts":[]}""")
        val intent = Intent(app, BadWeatherDetailsActivity::class.java).putExtra(StringDecoder.decode("", ""), miami.id)
        val details = Robolectric.buildActivity(BadWeatherDetailsActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, details.binding.emptyLayout.visibility)
        assertEquals(View.GONE, details.binding.contentLayout.visibility)
    }

    @Test
    fun withoutNetworkTheRetryReloadsTheList() {
        // a city that is not stored: the list looks it up on the server, once the host has a network
        CityRepository.cities = arrayListOf(seattle, miami)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val list = open(boston)
        waitUntil { !list.viewModel.state.value.visible && stateView(list)?.visibility == View.VISIBLE }
        val noNet = stateView(list)!!
        assertEquals(View.GONE, list.binding.contentLayout.visibility)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        noNet.findViewById<View>(R.id.btnRetry)!!.performClick()
        waitUntil { list.adapter.itemCount > 0 }
        assertEquals(boston.id, list.viewModel.state.value.location!!.id)
        assertEquals(View.GONE, noNet.visibility)
    }

    @Test
    fun noAlertShowsTheEmptyStateAndTheForecastLinkOpensSevenDays() {
        val list = open(miami)
        waitUntil { list.viewModel.state.value.location != null && stateView(list)?.visibility == View.VISIBLE }
        assertEquals(0, list.adapter.itemCount)
        assertEquals(View.GONE, list.binding.contentLayout.visibility)
        // ViewActionHandler kind 6: the city's 7-day forecast, and the list closes
        list.binding.sevenDayView.performClick()
        assertTrue(list.isFinishing)
        assertEquals(SevenDayWeatherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
