package com.seldetix.noaa.ui.main

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.StringDecoder
import app.launch.Logger
import com.seldetix.noaa.MyApplication

/** The bad-weather (alerts) list screen of one city. Thin: only its start is written; the list (job 7) is not. */
class BadWeatherListActivity : AppCompatActivity() {
    companion object {
        /** Intent extra: the city id (read by BadWeatherListViewModel). */
        @JvmField
        val EXTRA_CITY_ID: String = StringDecoder.decode("", "")

        /** Intent extra: true when opened from a notification. */
        @JvmField
        val EXTRA_FROM_PUSH: String = StringDecoder.decode("", "")

        /** Opens the screen for [cityId], from the application context as a new task. */
        @JvmStatic
        fun start(cityId: Long?, fromPush: Boolean = false) {
            val intent = Intent(MyApplication.appContext, BadWeatherListActivity::class.java)
            if (cityId != null) intent.putExtra(EXTRA_CITY_ID, cityId)
            intent.putExtra(EXTRA_FROM_PUSH, fromPush)
            Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
        }
    }
}
