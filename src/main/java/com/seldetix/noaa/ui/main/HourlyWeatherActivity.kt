package com.seldetix.noaa.ui.main

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.StringDecoder
import app.launch.Logger
import app.repository.CityRepository
import app.weather.Place
import com.seldetix.noaa.MyApplication

/** The hourly forecast screen of one city. Thin: only its start is written; the list (job 6) is not. */
class HourlyWeatherActivity : AppCompatActivity() {
    /** The city whose hours the list shows. */
    fun getSectionData(): Place = CityRepository.findCityById(intent.getLongExtra(EXTRA_CITY_ID, -1L)) ?: CityRepository.findActiveCity()!!

    companion object Launcher {
        /** Intent extra: the city id. */
        @JvmField
        val EXTRA_CITY_ID: String = StringDecoder.decode("", "")

        @JvmField
        val launcher: Launcher = this

        /** Opens the screen for [cityId], from the application context as a new task. */
        @JvmStatic
        fun open(cityId: Long) {
            val intent = Intent(MyApplication.appContext, HourlyWeatherActivity::class.java)
            intent.putExtra(EXTRA_CITY_ID, cityId)
            Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
        }
    }
}
