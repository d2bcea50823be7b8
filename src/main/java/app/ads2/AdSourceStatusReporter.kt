/*
 * Listens to per-source mediation events for a banner owner and forwards bidding outcomes: a
 * bidding failure goes to the owner's target, and a bidding fill becomes a price report. Sources
 * are mapped to network ids through AdNetworkMapper, with 26 passed in when info is null. For
 * network 4 the price is read from the owner's banner view after a 30 ms coroutine delay, instead
 * of from info.
 */
package app.ads2

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Mediation source-level status bridge: bidding outcomes and price reporting. */
class AdSourceStatusReporter(
    val owner: BannerOwner,
    placementId: String
) : ATAdSourceStatusListener {
    override fun onAdSourceAttempt(info: ATAdInfo?) {}

    override fun onAdSourceBiddingAttempt(info: ATAdInfo?) {}

    override fun onAdSourceBiddingFail(info: ATAdInfo?, exception: com.anythink.core.api.AdError?) {
        val networkType = AdNetworkMapper.toNetworkId(info?.getNetworkFirmId() ?: 26)
        owner.target.onBiddingFail(networkType)
    }

    override fun onAdSourceBiddingFilled(info: ATAdInfo?) {
        val networkType = AdNetworkMapper.toNetworkId(info?.getNetworkFirmId() ?: 26)
        // Network 4 returns early without reaching the report below: with null info it reports 0.0
        // at once, otherwise the launched coroutine reports later.
        val ecpm = if (networkType == 4) {
            // Network type 4: the price is read from the banner view after a short delay
            info?.let {
                GlobalScope.launch { delay(30L); pangolinDelayedPrice(it) }
            } ?: owner.reportPrice(0.0, 4)
            return
        } else {
            info?.ecpm ?: 0.0
        }
        owner.reportPrice(ecpm, networkType)
    }

    private suspend fun pangolinDelayedPrice(info: ATAdInfo) {
        // If the banner view is still missing after the delay, 0.0 is reported; otherwise the
        // computed ecpm is also stored on the owner before reporting.
        val adView = owner.bannerView ?: return owner.reportPrice(0.0, 4)
        owner.ecpm = AdNetworkMapper.toEcpm(adView, info, "d")
        owner.reportPrice(owner.ecpm, 4)
    }

    override fun onAdSourceLoadFail(info: ATAdInfo?, exception: com.anythink.core.api.AdError?) {}

    override fun onAdSourceLoadFilled(info: ATAdInfo?) {}
}
