/*
 * Drives one interstitial ad unit through the MBridge new-interstitial handlers. reportEvent
 * checks the request, builds either a plain or a bid handler, keeps it in handles and starts the
 * load on the main thread. showAd then plays whichever handler was kept. The adUnitId set by
 * reportEvent is shared with onStop, showAd and load, and each of them removes it from the
 * bidder's trackedBids, so reportEvent must run first for those removals to do anything. load
 * fetches nothing: it drops the handlers and closes a leftover MBridge activity.
 */
package app.ads2

import android.app.Activity
import app.adcache.AdCacheProvider
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class InterstitialAdapter(listener: AdEventListener3) : AdAdapter(listener) {

    var handles: ExtraHandlers? = null
    var adUnitId: String? = null

    override fun onStop() {
        val id = adUnitId
        if (id != null) {
            AdCacheProvider.findBidder()?.trackedBids?.remove(id)
        }
    }

    override fun reportEvent(adUnitId: String, map: HashMap<String, Any?>) {
        this.adUnitId = adUnitId
        val bidId = map["jraj"] as? String

        // The registry must return a MacroBidder for id 14. Any other result, null included, ends
        // the call with error -10007 before any handler is built.
        val adapter = AdRegistry.findAdapter(14)
        if (adapter !is MacroBidder) {
            reportError(-10007, "load Interstitial exception, platformId= 14 error: adPlatform error adId: $adUnitId")
            return
        }

        val currentId = this.adUnitId
        // A unit id still in trackedBids counts as already loaded, so a repeat request for that id
        // is rejected until onStop, showAd or load removes it.
        val hasLoadedAd = if (currentId != null) {
            AdCacheProvider.findBidder()?.trackedBids?.contains(currentId) == true
        } else {
            false
        }

        if (hasLoadedAd) {
            reportError(-10007, "load Interstitial exception, platformId= 14 error: ad has loaded adId: $adUnitId")
            return
        }

        val ctx = AdSdkContext.getContext()
        // A missing key becomes "" through orEmpty and selects the plain handler. Exactly one of
        // primaryHandler and secondaryHandler is set, and showAd relies on that.
        val payload = map["B4ndkeFZd"]?.toString().orEmpty()
        val isBidding = payload.isNotBlank()

        if (isBidding) {
            val handler = MBBidNewInterstitialHandler(ctx, "", adUnitId)
            handler.setInterstitialVideoListener(AdListenerAdapter(this, 0))
            handler.playVideoMute(2)
            handles = ExtraHandlers().apply {
                primaryHandler = null
                secondaryHandler = handler
            }
        } else {
            val handler = MBNewInterstitialHandler(ctx, "", adUnitId)
            handler.setInterstitialVideoListener(AdListenerAdapter(this, 0))
            handler.playVideoMute(2)
            handles = ExtraHandlers().apply {
                primaryHandler = handler
                secondaryHandler = null
            }
        }

        // The load is posted to Dispatchers.Main and reads handles again, so if load() clears
        // handles before the coroutine runs, no load call is made.
        CoroutineScope(Dispatchers.Main).launch {
            val h = handles
            if (isBidding) {
                (h?.secondaryHandler as MBBidNewInterstitialHandler?)?.loadFromBid(payload)
            } else {
                (h?.primaryHandler as MBNewInterstitialHandler?)?.load()
            }
        }
    }

    override fun showAd(activity: Activity): Boolean {
        val id = adUnitId
        if (id != null) {
            AdCacheProvider.findBidder()?.trackedBids?.remove(id)
        }

        // Returns false only when no handler set exists. Once handles is set, the result is true.
        val h = handles ?: return false

        // The primary handler is tried first. After a bid load it is null, so showFromBid runs
        // instead.
        val primaryHandler = h.primaryHandler as MBNewInterstitialHandler?
        if (primaryHandler != null) {
            primaryHandler.show()
        } else {
            val secondaryHandler = h.secondaryHandler as MBBidNewInterstitialHandler?
            if (secondaryHandler != null) {
                secondaryHandler.showFromBid()
            }
        }

        return true
    }

    override fun load() {
        val id = adUnitId
        if (id != null) {
            AdCacheProvider.findBidder()?.trackedBids?.remove(id)
        }

        if (handles != null) {
            handles = null
        }

        // Any exception while reading the top of the adActivities stack is swallowed, which leaves
        // topActivity null.
        var topActivity: Activity? = null
        val stack = ActivityTracker.Holder.instance.adActivities
        try {
            if (!stack.empty()) {
                topActivity = stack.lastElement() as? Activity
            }
        } catch (e: Throwable) {}

        // Close a still-open MBridge ad screen left on top of the stack
        if (topActivity != null && topActivity.javaClass.name.contains("com.mbridge.msdk", ignoreCase = false) && !topActivity.isFinishing) {
            // Only an MBridge activity that is not already finishing is closed, and reportClose(0)
            // follows the finish.
            topActivity.finish()
            reportClose(0)
        }
    }

    override fun release() {}

    override fun isReady2(): Boolean {
        return false
    }
}
