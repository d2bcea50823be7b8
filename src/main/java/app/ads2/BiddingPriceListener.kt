/*
 * Records, during each bidding round of an ad load, the best eCPM and its network id into two Ref
 * holders owned by the caller, who reads them after loading. The other load callbacks do nothing.
 */
package app.ads2

import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import kotlin.jvm.internal.Ref

// Keeps the highest bidding eCPM seen so far and the network that offered it.
public final class BiddingPriceListener(
    val maxEcpm: Ref.ObjectRef<Double?>,
    val maxEcpmNetwork: Ref.ObjectRef<String?>,
    adUnitId: String?,
    sceneId: String?
) : LoadAdEveryLayerListener {
    override fun onAdAllLoaded(allSuccess: Boolean) {}
    override fun onAdIsLoading(adSourceId: String?) {}
    override fun onAdStartLoad(adSourceId: String?) {}
    override fun oneLayerLoadFailed(error: TPAdError?, info: TPAdInfo?) {}
    override fun oneLayerLoadStart(info: TPAdInfo?) {}
    override fun oneLayerLoaded(info: TPAdInfo?) {}

    override fun onBiddingEnd(info: TPAdInfo?, error: TPAdError?) {
        if (error != null && error.errorCode == 0 && info != null) {
            // A null maximum counts as 0.0. With nothing stored, a bid of 1.5 is written but a bid
            // of 0.0 is not. Only a strictly higher bid replaces the stored pair.
            val currentMax = maxEcpm.element ?: 0.0
            val ecpm = info.ecpm.toDouble()
            if (ecpm > currentMax) {
                maxEcpm.element = ecpm
                maxEcpmNetwork.element = info.adNetworkId
            }
        }
    }

    override fun onBiddingStart(info: TPAdInfo?) {}
}
