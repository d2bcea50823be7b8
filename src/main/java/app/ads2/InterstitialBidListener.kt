/*
 * Passes AnyThink ad-source status callbacks for an InterstitialAdSource on to its AdCallback and
 * its ecpm reporting. Each firm id is first mapped through AdNetworkMapper.mapFirmId. A mapped
 * value of 4 takes a delayed path on GlobalScope, while other values report at once on the calling
 * thread. The owner's callback is cast to AdCallback on every report, so a callback of another
 * type throws ClassCastException. Load-level filled and fail callbacks are ignored.
 */
package app.ads2

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialBidListener(
    private val owner: InterstitialAdSource,
    extraData: String
) : ATAdSourceStatusListener {

    override fun onAdSourceAttempt(info: ATAdInfo?) {
        if (info != null) {
            val platformId = AdNetworkMapper.mapFirmId(info.getNetworkFirmId())

            if (platformId == 4) {
                // For mapped platform 4 the attempt report waits 100 ms, so the info fields and
                // owner.extraData are read after the delay, not when the callback arrives.
                GlobalScope.launch {
                    delay(100)
                    val isBidding = info.isHeaderBiddingAdsource() == 1
                    val sourceId = info.getAdsourceId()
                    val firmId = info.getNetworkFirmId()
                    val extra = owner.extraData
                    val callback = owner.callback as AdCallback
                    callback.reportAttempt(firmId, sourceId, extra, isBidding)
                }
            } else {
                val isBidding = info.isHeaderBiddingAdsource() == 1
                val sourceId = info.getAdsourceId()
                val firmId = info.getNetworkFirmId()
                val extra = owner.extraData
                val callback = owner.callback as AdCallback
                callback.reportAttempt(firmId, sourceId, extra, isBidding)
            }
        }
    }

    override fun onAdSourceBiddingAttempt(info: ATAdInfo?) {
         if (info != null) {
            val sourceId = info.getAdsourceId()
            val firmId = info.getNetworkFirmId()
            val extra = owner.extraData
            val callback = owner.callback as AdCallback
            callback.reportBiddingAttempt(firmId, sourceId, extra)
        }
    }

    override fun onAdSourceBiddingFilled(info: ATAdInfo?) {
        // A null info is mapped as firm id 26, and on either branch it reports an ecpm of 0.0.
        val platformId = AdNetworkMapper.mapFirmId(info?.getNetworkFirmId() ?: 26)
        if (platformId == 4) {
            if (info != null) {
                run{
                    // After 30 ms the owner's interstitialAd is read. If it exists, mapAdInfo
                    // derives the ecpm with tag "f", which is stored on the owner before being
                    // reported; otherwise 0.0 is reported.
                    GlobalScope.launch {
                        delay(30)
                        val ad = owner.interstitialAd
                        if (ad != null) {
                            val ecpm = AdNetworkMapper.mapAdInfo(ad, info, "f")
                            owner.ecpm = ecpm
                            owner.reportEcpm(ecpm, 4)
                        } else {
                            owner.reportEcpm(0.0, 4)
                        }
                    }
                }
            } else {
                owner.reportEcpm(0.0, 4)
            }
        } else {
            owner.reportEcpm(info?.getEcpm() ?: 0.0, platformId)
        }
    }

    override fun onAdSourceBiddingFail(info: ATAdInfo?, e: AdError?) {
        // Only the mapped platform id is passed on; the AdError is dropped.
        val platformId = AdNetworkMapper.mapFirmId(info?.getNetworkFirmId() ?: 26)
        val callback = owner.callback as AdCallback
        callback.onBiddingFail(platformId)
    }

    override fun onAdSourceLoadFilled(info: ATAdInfo?) {}
    override fun onAdSourceLoadFail(info: ATAdInfo?, e: AdError?) {}
}
