/*
 * Concrete splash activity that takes all its behaviour from SplashActivityImpl; its companion
 * initializer runs once, when the class loads.
 */
package com.seldetix.noaa.ui.splash

import app.concurrent.StringDecoder

class SplashActivity : SplashActivityImpl() {
    companion object {
        init {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
    }
}
