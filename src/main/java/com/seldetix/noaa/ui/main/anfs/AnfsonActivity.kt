package com.seldetix.noaa.ui.main.anfs

import ads2.ActionLauncher
import app.splash.LoadingSplashActivity

/** The full-screen native ad screen: [LoadingSplashActivity] showing the ad handed over in [nativeAd]. */
class AnfsonActivity : LoadingSplashActivity() {
    companion object {
        /** The native ad to show next; the screen takes it and clears it. */
        @JvmStatic
        var nativeAd: ActionLauncher? = null
    }
}
