package com.seldetix.noaa.advert.scene.ban

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import advert.gather.AdConfigReader
import app.adconfig.CityFilterMode
import app.advert.AdSlot
import app.banner.load.loadBannerCoroutine
import kotlinx.coroutines.launch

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

    /** The frame the banner ad is loaded into. */
    val adFrame: FrameLayout = FrameLayout(context)

    /** The slot's placeholder, hidden once an ad is shown. */
    val adView: View = View(context)

    /** The loaded ad, which the screen releases when it goes. */
    var adReader: AdConfigReader? = null

    /** Set once the click limit is reached: the banner stays hidden. */
    var clicked = false

    init {
        visibility = View.GONE
        addView(adView)
        addView(adFrame)
    }

    /** Loads the banner of [mode]'s screen through the gather store; the view shows only once an ad fills. */
    fun load(activity: Activity, mode: CityFilterMode) {
        this.mode = mode
        visibility = View.GONE
        if (clicked) return
        (activity as? LifecycleOwner)?.lifecycleScope?.launch {
            loadBannerCoroutine(this@BannerView, mode.tag, AdSlot.NATIVE, mode)
        }
    }

    /** A banner ad of [adUnitId] filled ([filled]): the view shows it. */
    fun loadBanner(adUnitId: String, slot: AdSlot, filled: Boolean, config: CityFilterMode) {
        counter++
        if (!clicked) visibility = if (filled) View.VISIBLE else View.GONE
    }

    /** A native banner of [adUnitId] filled ([filled]): the view shows it. */
    fun loadNative(adUnitId: String, slot: AdSlot, filled: Boolean, config: CityFilterMode) =
        loadBanner(adUnitId, slot, filled, config)

    companion object {
        /** How many banners filled since the app started. */
        @JvmField
        var counter = 0
    }
}
