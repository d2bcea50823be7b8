package com.seldetix.noaa.ui.set

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.StringDecoder
import app.launch.Logger
import com.seldetix.noaa.MyApplication

/**
 * The units screen (job 17). Thin: only its start and the codes of its unit rows are written;
 * a row's tap (`app.ads2.ClickActionHandler`, by the row's subtitle) opens that unit's detail screen.
 */
class SetUnitActivity : AppCompatActivity() {
    companion object {
        /** Row codes: which unit detail screen a row opens. */
        @JvmField
        val PickTemperature: String = StringDecoder.decode("", "")

        @JvmField
        val PickWind: String = StringDecoder.decode("", "")

        @JvmField
        val PickPressure: String = StringDecoder.decode("", "")

        @JvmField
        val PickRainFall: String = StringDecoder.decode("", "")

        @JvmField
        val PickDistance: String = StringDecoder.decode("", "")

        @JvmField
        val PickTime: String = StringDecoder.decode("", "")

        /** Opens the screen from the application context as a new task. */
        @JvmStatic
        fun start() {
            val intent = Intent(MyApplication.appContext, SetUnitActivity::class.java)
            Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
        }
    }
}
