/*
 * Loads and shows a Mintegral splash ad. `sendEvent` applies the same platform and duplicate
 * checks as the rewarded adapter, stores the bid response and starts `SplashLoaderCoroutine`,
 * which must set `splashHandler` before `show` runs. `show` finds or creates a container from the
 * activity's intent extras, optionally adds a text logo, and shows through the plain path or the
 * bid-keyed path. Every exit point (`destroy`, `onPrepare` and `show`) removes the unit from
 * `trackedBids`.
 */
package app.ads2

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.core.AdCacheProvider
import com.mbridge.msdk.out.MBSplashHandler

class MintegralSplashAd(listener: AdListenerAdapter2) : AdapterBase(listener) {
    var adId: String? = null
    var bidResponse: String? = null
    var container: ViewGroup? = null
    var splashHandler: MBSplashHandler? = null

    /**
     * Clears tracking first, so a destroyed unit is not rejected as already loaded later.
     */
    override fun destroy() {
        adId?.let { AdCacheProvider.instance()?.trackedBids?.remove(it) }
        splashHandler?.onDestroy()
        splashHandler = null
    }

    override fun pause() {}

    override fun onPrepare() {
        // Untracks the unit before showing, which allows a fresh load of the same unit.
        adId?.let { AdCacheProvider.instance()?.trackedBids?.remove(it) }
    }

    /**
     * Always reports not ready through this method.
     */
    override fun isReady3(): Boolean = false

    override fun sendEvent(unitId: String, map: HashMap<String, Any>) {
        adId = unitId
        val hasBid = map["jraj"] is String
        val adPlatform = AdNetworkRegistry.find(14) as? MacroBidder ?: run {
            notifyFailure(-10007, "load appopen exception, platformId= 14 error: adPlatform error adId: $unitId")
            return
        }
        
        val isLoaded = adId?.let { AdCacheProvider.instance()?.trackedBids?.contains(it) ?: false } ?: false
        if (isLoaded) {
            notifyFailure(-10007, "load appopen exception, platformId= 14 error: ad has loaded adId: $unitId")
            return
        }

        // Stored so that `show` can choose the same path; a missing value becomes "".
        bidResponse = map["B4ndkeFZd"]?.toString() ?: ""
        W6.f_2.b(W6.G_2.a(W6.W_2.b), null, null, SplashLoaderCoroutine(this@MintegralSplashAd, unitId, bidResponse ?: "", null), 3)
    }

    override fun show(context: Activity?): Boolean {
        // Untracked even when `show` later returns false.
        adId?.let { AdCacheProvider.instance()?.trackedBids?.remove(it) }
        if (context == null) return false
        
        val intent = context.intent ?: Intent()
        val tag = intent.getStringExtra("B5FpPfbv8")
        // With no "B5FpPfbv8" tag, a new FrameLayout is added to the content root at full width
        // (-1) and wrap-content height (-2).
        if (TextUtils.isEmpty(tag)) {
            container = FrameLayout(context.applicationContext)
            try {
                val root = context.findViewById<View>(android.R.id.content) as ViewGroup
                (container as FrameLayout).visibility = View.VISIBLE
                root.addView(container, ViewGroup.LayoutParams(-1, -2))
            } catch (e: Throwable) {
                // An attach failure is only printed, and `show` continues with the container it
                // created.
                e.printStackTrace()
            }
        } else {
            // Resolves the tag as a view id name. A result of 0 means no such id, and then `show`
            // returns false.
            val id = context.resources.getIdentifier(tag, "id", context.packageName)
            if (id > 0) {
                container = context.findViewById<View>(id) as? ViewGroup ?: return false
            } else {
                return false
            }
        }
        
        // Both branches above either assign `container` or return, so it is non-null here.
        container!!.visibility = View.VISIBLE
        val key = intent.getStringExtra("key1")
        if (!TextUtils.isEmpty(key)) {
            val v = TextView(context)
            v.text = key
            v.setTextColor(-16711936)
            v.visibility = View.VISIBLE
            // Logo position defaults to 100, 100 when "key2" or "key3" is absent.
            val x = intent.getIntExtra("key2", 100)
            val y = intent.getIntExtra("key3", 100)
            splashHandler!!.setLogoView(v, x, y)
        }

        // An empty bid response uses `isReady()`/`show(container)`; otherwise readiness and show
        // are keyed by the bid response. Returns true only after `show` is called.
        if (TextUtils.isEmpty(bidResponse)) {
            if (splashHandler!!.isReady) {
                splashHandler!!.show(container)
            } else {
                return false
            }
        } else if (splashHandler!!.isReady(bidResponse)) {
            splashHandler!!.show(container, bidResponse)
        } else {
            return false
        }
        return true
    }
}
