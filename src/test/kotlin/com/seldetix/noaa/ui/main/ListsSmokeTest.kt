package com.seldetix.noaa.ui.main

import android.content.Intent
import app.repository.CityRepository
import app.weather.Place
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ListsSmokeTest {
    @Test
    fun screensStart() {
        val place = Place(40.0, -75.0, 42L, "US").apply { timezone = "America/New_York"; nickname = "Town" }
        CityRepository.cities = arrayListOf(place)
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(HourlyWeatherActivity::class.java, Intent(app, HourlyWeatherActivity::class.java).putExtra("", 42L)).setup()
        Robolectric.buildActivity(SevenDayWeatherActivity::class.java, Intent(app, SevenDayWeatherActivity::class.java).putExtra("", 42L)).setup()
        Robolectric.buildActivity(BadWeatherListActivity::class.java, Intent(app, BadWeatherListActivity::class.java).putExtra("", 42L)).setup()
        Robolectric.buildActivity(BadWeatherDetailsActivity::class.java, Intent(app, BadWeatherDetailsActivity::class.java).putExtra("", "x")).setup()
        ShadowLooper.idleMainLooper()
    }
}
