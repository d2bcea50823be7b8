/*
 * Adapts AdListener2 events onto an AdEventSink. Show, hide, click, error and close are forwarded
 * one to one. Paid events go to GatherManager as revenue records instead of to the sink. Refresh
 * and reward stop here.
 */
package app.ads6

import advert.gather.AdEventSink
import advert.gather.GatherManager
import app.adcallback.AdListener2
import app.admodel.AdError2
import app.admodel.AdInfo
import app.concurrent.StringDecoder

class AdListenerAdapter(private val listener: AdEventSink, placement: String) : AdListener2 {
    override fun onAdShow() {
        StringDecoder.e("", "")
        listener.onAdShow()
    }

    override fun onAdHide() {
        StringDecoder.e("", "")
        listener.onAdHide()
    }

    override fun onPaidEvent(value: Double, adInfo: AdInfo?) {
        StringDecoder.e("", "")
        // Revenue is recorded only when adInfo is present; with a null adInfo the paid value is
        // dropped.
        adInfo?.let { info ->
            GatherManager.recordRevenue(
                amount = value,
                provider = info.network,
                adType = info.adType,
                format = info.adFormat,
                placement = info.placement
            )
        }
    }

    /**
     * The AdInfo passed with a click is not forwarded, so the sink only learns that a click
     * happened.
     */
    override fun onAdClick(adInfo: AdInfo?) {
        StringDecoder.e("", "")
        listener.onAdClicked()
    }

    override fun onAdError(error: AdError2) {
        StringDecoder.e("", "")
        listener.onError(error.code, error.message.toString())
    }

    override fun onAdClose() {
        StringDecoder.e("", "")
        listener.onAdClosed()
    }

    /**
     * Neither refresh nor reward is passed on to the sink.
     */
    override fun onAdRefresh() {
        StringDecoder.e("", "")
    }

    override fun onAdReward() {
        StringDecoder.e("", "")
    }
}
