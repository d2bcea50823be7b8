package com.seldetix.noaa.ui.main

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.StringDecoder
import app.launch.Logger
import app.repository.CityRepository
import app.weather.Place
import com.seldetix.noaa.MyApplication

/** The 7-day forecast screen of one city. Thin: only its start is written; the list (job 6) is not. */
class SevenDayWeatherActivity : AppCompatActivity() {
    /** The city whose days the list shows. */
    fun adapterItems(): Place = CityRepository.findCityById(intent.getLongExtra(EXTRA_CITY_ID, -1L)) ?: CityRepository.findActiveCity()!!

    companion object SevenDayWeatherLauncher {
        /** Intent extra: the day to open at (-1: today). */
        @JvmField
        val EXTRA_DAY_INDEX: String = StringDecoder.decode("", "")

        /** Intent extra: the city id. */
        @JvmField
        val EXTRA_CITY_ID: String = StringDecoder.decode("", "")

        @JvmField
        val launcher: SevenDayWeatherLauncher = this

        /** Opens the screen for [cityId] at [dayIndex], from the application context as a new task. */
        @JvmStatic
        fun open(dayIndex: Int, cityId: Long) {
            val intent = Intent(MyApplication.appContext, SevenDayWeatherActivity::class.java)
            intent.putExtra(EXTRA_DAY_INDEX, dayIndex)
            intent.putExtra(EXTRA_CITY_ID, cityId)
            Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
        }
    }
}
