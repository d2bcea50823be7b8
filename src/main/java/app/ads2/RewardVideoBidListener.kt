/*
 * Passes AnyThink bidding results for a RewardVideoAdSource on to its owner. Filled bids become
 * ecpm reports, and failed bids become onBiddingFail calls on the owner's AdCallback. Attempt and
 * load callbacks are ignored. The logic matches the interstitial listener, except that it reads
 * rewardVideoAd and passes tag "d" to mapAdInfo.
 */
package app.ads2

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardVideoBidListener(
    private val owner: RewardVideoAdSource,
    extraData: String
) : ATAdSourceStatusListener {

    override fun onAdSourceAttempt(info: ATAdInfo?) {}

    override fun onAdSourceBiddingAttempt(info: ATAdInfo?) {}

    override fun onAdSourceBiddingFilled(info: ATAdInfo?) {
        val platformId = AdNetworkMapper.mapFirmId(info?.getNetworkFirmId() ?: 26)
        if (platformId == 4) {
            if (info != null) {
                run{
                    // For mapped platform 4 the report waits 30 ms, then stores the mapped ecpm on
                    // the owner before reporting it. If rewardVideoAd is still null after the
                    // wait, 0.0 is reported.
                    GlobalScope.launch {
                        delay(30)
                        val ad = owner.rewardVideoAd
                        if (ad != null) {
                            val ecpm = AdNetworkMapper.mapAdInfo(ad, info, "d")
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
        // A null info is mapped as firm id 26. The cast throws if owner.callback is not an
        // AdCallback.
        val platformId = AdNetworkMapper.mapFirmId(info?.getNetworkFirmId() ?: 26)
        val callback = owner.callback as AdCallback
        callback.onBiddingFail(platformId)
    }

    override fun onAdSourceLoadFilled(info: ATAdInfo?) {}

    override fun onAdSourceLoadFail(info: ATAdInfo?, e: AdError?) {}
}
