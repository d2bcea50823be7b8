package com.seldetix.noaa.ui.radar

import android.content.Context
import android.content.Intent
import app.concurrent.StringDecoder
import app.radar.RadarActivity2

/**
 * The radar screen ([RadarActivity2]) under the name its openers use:
 * opened for a city from the home image card and the widget.
 */
class RadarActivity : RadarActivity2() {

    companion object {
        @JvmStatic
        fun start(context: Context, id: Long) {
            val intent = Intent(context, RadarActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), id)
            context.startActivity(intent)
        }
    }
}
