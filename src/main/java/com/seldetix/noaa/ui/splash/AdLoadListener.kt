/*
 * Receives splash ad callbacks and writes the results into the owning SplashActivityImpl: a failed
 * load sets adFailed, and completion sets adLoaded and asks the activity to navigate.
 */
package com.seldetix.noaa.ui.splash

import callback.ResultCallback
import app.concurrent.StringDecoder

class AdLoadListener(private val activity: SplashActivityImpl) : ResultCallback {

    override fun onComplete() {
        activity.adLoaded = true
        StringDecoder.decode("", "")
        activity.proceedToHome()
    }

    override fun onProgress(progress: Float) {
        // Scales a fraction onto the bar, so a progress of 0.5 sets it to 5000.
        activity.binding.loadingIndicator.progress = (progress * 10000).toInt()
    }

    override fun onLoadResult(success: Boolean) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        if (!success) activity.adFailed = true
    }
}
