/*
 * Loads a Mintegral rewarded video for one unit id. `sendEvent` rejects the load with -10007 when
 * network 14 is not a `MacroBidder` or the unit is already in `trackedBids`. Otherwise it builds a
 * bid handler when a bid response is present, or a plain handler when it is not, records it in
 * `ExtraHandlers`, and launches `RewardVideoLoadCoroutine`. `destroy` undoes the tracking and
 * detaches listeners, so the same unit can be loaded again.
 */
package app.ads2

import app.core.AdCacheProvider
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBRewardVideoHandler

class MintegralRewardedAd(listener: AdListenerAdapter, enabled: Boolean) : AdapterBase(listener, enabled) {
    var adId: String? = null
    var handlers: ExtraHandlers? = null

    override fun destroy() {
        adId?.let { AdCacheProvider.instance()?.trackedBids?.remove(it) }
        // Only one slot is ever filled. The safe casts skip the null slot, so only the handler
        // that was built loses its listener.
        handlers?.let {
            (it.primaryHandler as? MBRewardVideoHandler)?.setRewardVideoListener(null)
            (it.secondaryHandler as? MBBidRewardVideoHandler)?.setRewardVideoListener(null)
        }
        handlers = null
    }

    override fun pause() {}

    /**
     * Always reports not ready through this method.
     */
    override fun isReady3(): Boolean = false

    override fun sendEvent(unitId: String, map: HashMap<String, Any>) {
        adId = unitId
        val hasBid = map["jraj"] is String
        val adPlatform = AdNetworkRegistry.find(14) as? MacroBidder ?: run {
            notifyFailure(-10007, "load video exception, platformId= 14 error: adPlatform error adId: $unitId")
            return
        }
        
        // Duplicate guard: if unit "u1" is still in `trackedBids` from an earlier load, this call
        // fails and no handler is created.
        val isLoaded = adId?.let { AdCacheProvider.instance()?.trackedBids?.contains(it) ?: false } ?: false
        if (isLoaded) {
            notifyFailure(-10007, "load video exception, platformId= 14 error: ad has loaded adId: $unitId")
            return
        }

        val ctx = AdSdkContext.getContext()
        val bidResponse = map["B4ndkeFZd"]?.toString() ?: ""
        // A missing or blank "B4ndkeFZd" value becomes "". For example, "" selects
        // `MBRewardVideoHandler`, while any non-blank text selects `MBBidRewardVideoHandler`.
        val isEmpty = bidResponse.isBlank()
        val h = if (!isEmpty) {
            MBBidRewardVideoHandler(ctx, "", unitId).apply {
                playVideoMute(2)
                setRewardVideoListener(AdEventListener3(this@MintegralRewardedAd, 1))
                setRewardPlus(true)
            }
        } else {
            MBRewardVideoHandler(ctx, "", unitId).apply {
                playVideoMute(2)
                setRewardVideoListener(AdEventListener3(this@MintegralRewardedAd, 1))
                setRewardPlus(true)
            }
        }
        
        // The slot matches the handler type (bid handler in the secondary slot, plain handler in
        // the primary), so the casts in `destroy` find it.
        h.also {
            val res = ExtraHandlers()
            if (!isEmpty) {
                res.primaryHandler = null
                res.secondaryHandler = it
            } else {
                res.primaryHandler = it
                res.secondaryHandler = null
            }
            handlers = res
        }

        // Passes `!isEmpty` together with the bid response, so the coroutine loads through the
        // same path as the handler chosen above.
        W6.f_2.b(W6.G_2.a(b7.t_2.a), null, null, RewardVideoLoadCoroutine(!isEmpty, this, bidResponse, null), 3)
    }
}
