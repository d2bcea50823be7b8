package com.seldetix.noaa.advert.scene.ban

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.adconfig.CityFilterMode

/**
 * Banner slot at the bottom of a screen. It stays hidden until an ad fills it; the ad SDKs here
 * are stand-ins that never fill, so a load leaves it hidden.
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The screen whose banner was last asked for. */
    var mode: CityFilterMode? = null
        private set

    init {
        visibility = View.GONE
    }

    fun load(activity: Activity, mode: CityFilterMode) {
        this.mode = mode
        visibility = View.GONE
    }
}
