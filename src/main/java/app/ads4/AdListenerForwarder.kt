/*
 * Adapts AdListener2 callbacks to an AdEventSink. Load, load failure, click, error and close
 * events are passed on to the wrapped listener. Paid events go to GatherManager.recordRevenue
 * instead, and only when AdInfo is present. The refresh and reward callbacks pass nothing on to
 * the sink.
 */
package app.ads4

import adcallback.AdListener2
import admodel.AdError2
import admodel.AdInfo
import advert.gather.AdEventSink
import advert.gather.GatherManager
import app.concurrent.StringDecoder

class AdListenerForwarder(
    val listener: AdEventSink,
    sdkLevelName: String,
) : AdListener2 {

    override fun onAdLoaded() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        listener.onAdLoaded()
    }

    override fun onAdFailedToLoad() {
        StringDecoder.decode("", "")
        listener.onAdFailedToLoad()
    }

    override fun onAdPaid(
        valueMicros: Double,
        adInfo: AdInfo?
    ) {
        StringDecoder.decode("", "")
        // Without ad info, nothing is recorded and the paid value is dropped.
        if (adInfo != null) {
            val sdkLevel = adInfo.sdkLevel
            GatherManager.recordRevenue(
                valueMicros,
                adInfo.adSource,
                adInfo.adType,
                adInfo.adFormat,
                sdkLevel
            )
        }
    }

    override fun onAdClicked(adInfo: AdInfo?) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        if (adInfo == null) {
            StringDecoder.decode("", "")
        }
        // The click is forwarded whether or not adInfo was null.
        listener.onAdClicked()
    }

    override fun onAdError(error: AdError2) {
        StringDecoder.decode("", "")
        // The sink receives the error code as the reason and the message, converted with toString,
        // as the name.
        val reason = error.code
        val name = error.message
            .toString()
        listener.onAdError(
            reason,
            name
        )
    }

    override fun onAdClose() {
        StringDecoder.decode("", "")
        listener.onAdClosed()
    }

    override fun onAdRefresh() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    override fun onAdReward() {
        StringDecoder.decode("", "")
    }
}
