/*
 * Loads and renders a Google native ad for the mediation layer. sendEvent reads the unit id, bid
 * price and tag from the request map, passes the request gate and starts an async load. loadBanner
 * later wraps the caller's AdViewHolder in a fresh NativeAdView bound to the loaded nativeAd, and
 * destroy releases both. nativeAd is the state that loading and rendering share.
 */
package app.ads2

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NativeAdProvider(adListener: AdListenerAdapter) : AdapterBase(adListener) {

    private var nativeAdView: NativeAdView? = null
    var nativeAd: NativeAd? = null
    private var extraText: String = ""
    private var bidPrice: Double = -1.0
    private var priceText: String = ""
    private var lastPrice: Double = -1.0
    private var adUnitId: String = ""
    private var adTag: String = ""
    private val nativeAdCache = RevenueExtractor()
    /**
     * Checked at the start of sendEvent; a false result stops the load.
     */
    private val requestGate = LoadTracker(adType, AdRequest2.TYPE_NATIVE)

    override fun pause() {}

    /**
     * Destroys the wrapper view and the ad, and clears nativeAd so that loadBanner returns false
     * until a new ad arrives.
     */
    override fun destroy() {
        nativeAdView?.destroy()
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun sendEvent(placementId: String, map: HashMap<String, Any>) {
        // The map value wins over placementId when it is present.
        adUnitId = map["jraj"]?.toString() ?: placementId
        if (!requestGate.checkBlocked(this, placementId)) return

        try {
            // A missing key becomes the string "null", whose parse throws and is caught, so
            // bidPrice keeps its earlier value; a value such as "250" gives 2.5.
            priceText = map["crhjH7mc"].toString()
            if (priceText.isNotEmpty()) {
                bidPrice = (priceText.toDouble() / 100)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        adTag = map["vvau"] as? String ?: ""

        val context = AdSdkContext.context ?: run {
            notifyLoadError(-10008, "ERROR_LOAD_NULL")
            return
        }

        // sendAsync runs in a coroutine on the main dispatcher, so sendEvent returns before the
        // load finishes.
        GlobalScope.launch(Dispatchers.Main) {
            sendAsync(placementId, this@NativeAdProvider, context)
        }
    }

    /**
     * True only when no native ad is held.
     */
    override fun isReady3(): Boolean = nativeAd == null

    /**
     * Returns false when no ad is loaded or any step throws; on true, adContainer holds a
     * NativeAdView that wraps adView.
     */
    override fun loadBanner(adContainer: ViewGroup, adView: AdViewHolder): Boolean {
        val ad = nativeAd ?: return false
        try {
            // A view can have only one parent, so adView is detached before it is added to the new
            // NativeAdView.
            if (adView.parent is ViewGroup) {
                val parent = adView.parent as ViewGroup
                parent.removeView(adView)
            }
            adContainer.visibility = View.VISIBLE
            adView.visibility = View.VISIBLE
            val context = AdSdkContext.context ?: adView.context
            // The previous wrapper is destroyed so that each render gets a fresh NativeAdView.
            nativeAdView?.destroy()
            nativeAdView = NativeAdView(context)
            val title = adView.titleView
            // Each asset view is optional; the ones present get the ad's text and are registered
            // with the NativeAdView so the SDK can track them.
            if (title != null) {
                (title as? TextView)?.setText(ad.headline)
                nativeAdView?.headlineView = title
            }
            val body = adView.descView
            if (body != null) {
                (body as? TextView)?.setText(ad.body)
                nativeAdView?.bodyView = body
            }
            val ctaButton = adView.callToActionView
            if (ctaButton != null) {
                (ctaButton as? TextView)?.setText(ad.callToAction)
                nativeAdView?.callToActionView = ctaButton
            }
            val mediaContainer = adView.mediaView
            if (mediaContainer != null) {
                // Old children are cleared so that repeated renders do not stack media views.
                mediaContainer.removeAllViews()
                val media = MediaView(adView.context)
                mediaContainer.addView(media)
                val mediaParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mediaParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                media.setLayoutParams(mediaParams)
                nativeAdView?.mediaView = media
            }
            val iconContainer = adView.adIconView
            if (iconContainer != null) {
                iconContainer.removeAllViews()
                val icon = ImageView(adView.context)
                iconContainer.addView(icon)
                // addView gave the icon default layout params, so layoutParams is not null here
                // and can be stretched to fill the container.
                val iconParams = icon.layoutParams
                iconParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                iconParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                ad.icon?.drawable?.let { icon.setImageDrawable(it) }
                nativeAdView?.iconView = icon
            }
            val adFlagView = adView.adFlagView
            if (adFlagView != null) {
                nativeAdView?.advertiserView = adFlagView
            } else {
                // No advertiser view in the layout: add a small "Ad" label
                val adLabel = TextView(adView.context)
                // These sizes and margins are in pixels.
                val labelParams = RelativeLayout.LayoutParams(50, 35)
                labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                labelParams.setMargins(15, 0, 15, 0)
                adLabel.setLayoutParams(labelParams)
                adLabel.setBackgroundColor(Color.argb(255, 234, 234, 234))
                adLabel.gravity = Gravity.CENTER
                adLabel.text = "Ad"
                adLabel.textSize = 10f
                adLabel.setTextColor(Color.argb(255, 45, 174, 201))
                nativeAdView?.advertiserView = adLabel
                adLabel.bringToFront()
                adView.addView(adLabel)
            }
            // The ad is bound only after all asset views are set, because the SDK reads them when
            // setNativeAd is called.
            nativeAdView?.setNativeAd(ad)
            nativeAdView?.adChoicesView?.bringToFront()
            val viewParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            viewParams.addRule(RelativeLayout.END_OF)
            nativeAdView?.addView(adView, viewParams)
            // The container is emptied first so that only the new wrapper is shown.
            adContainer.removeAllViews()
            val containerParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            containerParams.addRule(RelativeLayout.END_OF)
            adContainer.addView(nativeAdView, containerParams)
        } catch (t: Throwable) {
            t.printStackTrace()
            return false
        }
        return true
    }
}
