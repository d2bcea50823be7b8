package com.seldetix.noaa.ui.ixvatix

import android.content.Context
import android.content.Intent
import app.concurrent.StringDecoder
import ixvatix.IxvatixActivity2

/** Opens the earthquake map screen ([IxvatixActivity2]) for a city. */
object IxvatixActivity {
    @JvmStatic
    fun start(context: Context, cityId: Long) {
        val intent = Intent(context, IxvatixActivity2::class.java)
        intent.putExtra(StringDecoder.decode("", ""), cityId)
        context.startActivity(intent)
    }
}
