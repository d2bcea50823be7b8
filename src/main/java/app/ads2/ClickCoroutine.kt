/*
 * Runs one of four actions chosen by mode and casts target to the type that mode expects. Mode 0
 * reports a loader's outcome, mode 1 signals a banner refresh, and mode 2 hands an ad's report
 * data to its callback. Any other mode activates a bidding session.
 */
package app.ads2

import app.adlisteners.AdListener2
import app.admodels.AdError2
import app.admodels.AdErrorType

class ClickCoroutine(private val mode: Int, private val target: Any) {
    suspend fun run() {
        when (mode) {
            // Reports the waterfall outcome to the loader's callback
            0 -> {
                val adLoader = target as AdLoader
                val adContainer = adLoader.store.findLoaded(adLoader.placementId)
                // A loaded ad for the placement means success with its report data. If there is
                // none, the result is a failure with code -10006.
                if (adContainer != null) {
                    val adLoaderData = adLoader.callback
                    if (adLoaderData != null) {
                        adLoaderData.onLoadResult(AdErrorType.OM_SUCCESS, adContainer.reportData, null)
                    }
                } else {
                    val adLoaderData2 = adLoader.callback
                    if (adLoaderData2 != null) {
                        adLoaderData2.onLoadResult(AdErrorType.OM_FAILED, null, AdError2(-10006, "ERROR_LOAD_WATERFALL_NONE"))
                    }
                }
            }
            1 -> {
                val listener = (target as BannerSession).listener
                // Only AdListener2 listeners receive the refresh, and any other listener is
                // skipped.
                if (listener is AdListener2) {
                    listener.onAdRefresh()
                }
            }
            2 -> {
                val adBean = target as AdBean
                val callback = adBean.adCallback
                if (callback != null) {
                    callback.onAdResult(adBean.reportData)
                }
            }
            else -> {
                val bannerSession = target as BiddingSession
                val bidding = bannerSession.bidding
                bidding.setActive(true)
            }
        }
    }
}
