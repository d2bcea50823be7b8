/*
 * Translates ad-SDK callbacks into the app's load callback. Show failure, click, show and close
 * are forwarded one to one, while impressions go to GatherManager as revenue records instead.
 */
package app.ads5

import advert.gather.AdLoadCallback
import advert.gather.GatherManager
import app.ads2.AdCallback
import app.ads3.AdError2
import app.ads3.AdInfo
import app.concurrent.StringDecoder

/** Bridges [AdCallback] events to an [AdLoadCallback]. */
class AdListenerAdapter(
    private val loaderCallback: AdLoadCallback,
    label: String,
) : AdCallback {
    override fun onAdReward() {
        StringDecoder.decode("", "")
    }

    override fun onAdFailedToShow(adError: AdError2) {
        StringDecoder.decode("", "")
        // Only the error code and the message text reach the loader callback.
        loaderCallback.onAdFailedToShow(adError.code, adError.message.toString())
    }

    override fun onAdClick(ad: AdInfo?) {
        StringDecoder.decode("", "")
        loaderCallback.onAdClicked()
    }

    override fun onAdShowedFullScreenContent() {
        StringDecoder.decode("", "")
        loaderCallback.onAdShown()
    }

    override fun onAdImpression(revenue: Double, ad: AdInfo?) {
        StringDecoder.decode("", "")
        // Revenue is recorded only when the impression carries ad info; with a null ad the revenue
        // value is dropped.
        ad?.let {
            GatherManager.recordRevenue(revenue, it.adUnitId, it.adFormat, it.rawRevenueText, it.countryCode)
        }
    }

    override fun onAdLoad() {
    }

    override fun onAdClose() {
        StringDecoder.decode("", "")
        loaderCallback.onAdClosed()
    }
}
