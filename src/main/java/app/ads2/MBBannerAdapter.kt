/*
 * Loads and shows an MBridge banner for a placement. loadBannerNetwork builds the view, attaches
 * AdListenerAdapter2 and loads either normally or from a bid token. showWithContainer later places
 * that view in a parent, so it must follow a load, and destroyInternal releases the view.
 */
package app.ads2

import android.app.Activity
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView

/** MBridge banner adapter. */
class MBBannerAdapter(listener: BannerListenerAdapter) : AdapterBase(listener) {
    var bannerSize: BannerSize? = null
    var bannerView: MBBannerView? = null

    override fun showWithContainer(activity: Activity, targetParent: ViewGroup): Boolean = bannerView?.let { banner ->
        targetParent.removeAllViews()
        // bannerSize is set together with bannerView during the load, so the non-null assertion
        // holds once a view exists; the height is converted from dp with system display metrics,
        // while the width wraps content (-2).
        val heightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, bannerSize!!.height.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
        targetParent.addView(banner, ViewGroup.LayoutParams(-2, heightPx))
        true
    } ?: false

    override fun destroyInternal() {
        bannerView?.release()
        bannerView = null
    }

    override fun pauseInternal() {}

    override fun isAdReady(): Boolean = false

    override fun loadBannerNetwork(placementId: String, flag: Boolean, eventMap: HashMap<Any?, Any?>) {
        val isDynamic = eventMap["jraj"] is String
        // Without a context nothing is created, so bannerView stays null and showWithContainer
        // returns false.
        AdSdkContext.getContext()?.let { ctx ->
            val bv = MBBannerView(ctx)
            bannerSize = BannerSize(4, 0, 0)
            bv.init(bannerSize, "", placementId)
            bv.setRefreshTime(10)
            bv.setAllowShowCloseBtn(true)
            bv.setBannerAdListener(AdListenerAdapter2(this, placementId))
            bannerView = bv
            // A missing or empty bid entry leads to a plain load; any other value is passed
            // through toString to loadFromBid.
            val bid = eventMap["B4ndkeFZd"]?.toString() ?: ""
            bannerView?.let {
                if (TextUtils.isEmpty(bid)) it.load() else it.loadFromBid(bid)
            }
        }
    }
}
