package com.seldetix.noaa.ui.radar

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.StringDecoder

/**
 * Thin stand-in screen for the radar until the radar is brought in:
 * opened for a city from the home image card, it shows nothing of its own yet.
 */
class RadarActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, id: Long) {
            val intent = Intent(context, RadarActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), id)
            context.startActivity(intent)
        }
    }
}
