package app.ads2

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 广告源状态监听器，监听竞价及广告源状态
class AdSourceListener(val owner: SplashAdAdapter, tag: String) : ATAdSourceStatusListener{
    override fun onAdSourceAttempt(info: ATAdInfo?) {
        if (info == null) return

        val adNetmId = AdNetworkMapper.mapNetworkId(info.networkFirmId)
        val objQ = owner
        // For mapped id 4 the attempt is reported after about 100 ms on GlobalScope, off the
        // caller's thread. Other ids report at once. Both paths send the same values.
        if (adNetmId == 4) {
            GlobalScope.launch {
                delay(100)
                fun ATAdInfo.run(){
                    val z = info.isHeaderBiddingAdsource == 1
                    val adsourceId = info.adsourceId
                    val netId = info.networkFirmId
                    val type_S = objQ.adType
                    val cbq = objQ.callback as AdCallback
                    cbq.onSourceAttempt(netId, adsourceId, type_S, z)
                }
                info.run()
            }
        } else {
            val z = info.isHeaderBiddingAdsource == 1
            val adsourceId = info.adsourceId
            val netId = info.networkFirmId
            val type_S = objQ.adType
            val cbq = objQ.callback as AdCallback
            cbq.onSourceAttempt(netId, adsourceId, type_S, z)
        }
    }

    override fun onAdSourceLoadFilled(info: ATAdInfo?) {

    }

    override fun onAdSourceLoadFail(info: ATAdInfo?, error: AdError?) {
    }

    override fun onAdSourceBiddingFail(info: ATAdInfo?, error: AdError?) {
        // A null info falls back to firm id 26 before mapping, so a failure is always reported.
        val adNetmId = AdNetworkMapper.mapNetworkId(info?.networkFirmId?:26)
        val cbq = owner.callback as AdCallback
        cbq.onBiddingFail(adNetmId) // 竞价失败
    }

    override fun onAdSourceBiddingAttempt(info: ATAdInfo?) {
        // Bidding attempts with null info are dropped without a callback.
        if (info == null) return
        val adsourceId = info.adsourceId
        val netId = info.networkFirmId
        val type_BL = owner.adType
        val cbq = owner.callback as AdCallback
            cbq.onBiddingAttempt(netId, adsourceId, type_BL)
    }

    override fun onAdSourceBiddingFilled(info: ATAdInfo?) {
        val adNetmId = AdNetworkMapper.mapNetworkId(info?.networkFirmId?:26)
        val objQ = owner
        // For id 4 the price comes from the owner's splashAd after about 30 ms and is stored in
        // price. Without info or splashAd, 0.0 is reported.
        if (adNetmId == 4) {
            if (info == null) {
                objQ.onBidFilled(0.0, 4)
            } else {
                GlobalScope.launch {
                    delay(30.toLong())
                    val splashAd = objQ.splashAd
                    if (splashAd == null) {
                        objQ.onBidFilled(0.0, 4)
                    } else {
                        var ecpm = AdNetworkMapper.splashEcpm(splashAd, info, "c")
                        objQ.price = ecpm
                        objQ.onBidFilled(ecpm, 4)
                    }
                }
            }
        } else {
            // Other networks report the ecpm from info, or 0.0 when it is null.
            objQ.onBidFilled(info?.ecpm?:0.0, adNetmId)
        }
    }
}
