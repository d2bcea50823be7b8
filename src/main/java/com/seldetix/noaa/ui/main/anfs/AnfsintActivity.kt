package com.seldetix.noaa.ui.main.anfs

import ads2.ActionLauncher
import app.splash.IntroSplashActivity

/** The full-screen interstitial screen: [IntroSplashActivity] showing the ad handed over in [interstitialAd]. */
class AnfsintActivity : IntroSplashActivity() {
    companion object {
        /** The interstitial to show next; the screen takes it and clears it. */
        @JvmStatic
        var interstitialAd: ActionLauncher? = null
    }
}
