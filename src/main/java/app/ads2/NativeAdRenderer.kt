/*
 * Loads a Facebook NativeAd and binds it into a caller-supplied NativeAdContainerView.
 * loadAdNetwork creates the ad with a bid value from eventMap and attaches the inner listener,
 * which forwards click, load, error and impression events to AdapterBase's notify methods.
 * onLoadSuccess detaches the container, fills its text views and inserts MediaViews and an
 * AdOptionsView. It then wraps the container in a NativeAdLayout registered for interaction and
 * puts that layout in the banner container. destroyInternal destroys the ad and clears the
 * reference.
 */
package app.ads2

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

/** Facebook NativeAd renderer. */
class NativeAdRenderer(listener: AdListenerAdapter) : AdapterBase(listener) {
    var nativeAd: NativeAd? = null

    override fun onLoadSuccess(bannerContainer: ViewGroup, adContainer: NativeAdContainerView): Boolean {
        // Returns false before touching any view if no ad exists; any exception while binding is
        // printed and also yields false, which can leave the views partly changed.
        val ad = nativeAd ?: return false
        return try {
            // Detach existing parent
            (adContainer.parent as? ViewGroup)?.let { parent ->
                parent.removeView(adContainer)
            }

            // Show containers
            bannerContainer.visibility = View.VISIBLE
            adContainer.visibility = View.VISIBLE

            // Clears any earlier registration so that registerViewForInteraction below can bind
            // this ad to the new layout.
            ad.unregisterView()

            // Create NativeAdLayout
            val ctx = AdSdkContext.getContext() ?: adContainer.context
            val bgStuff = ctx
            val layout = NativeAdLayout(bgStuff)

            // Collect click targets: mediaView, iconView, titleView, descView, actionView
            val clickables = mutableListOf<View>()

            // The media and icon placeholders are emptied here and receive new MediaViews further
            // down; views absent from the container are skipped and so are not clickable.
            adContainer.mediaView?.let { mv ->
                mv.removeAllViews()
                clickables.add(mv)
            }
            adContainer.adIconView?.let { iv ->
                iv.removeAllViews()
                clickables.add(iv)
            }
            adContainer.titleView?.let { tv ->
                if (tv is TextView) tv.text = ad.advertiserName
                clickables.add(tv)
            }
            adContainer.descView?.let { dv ->
                if (dv is TextView) dv.text = ad.adBodyText
                clickables.add(dv)
            }
            adContainer.callToActionView?.let { av ->
                if (av is TextView) av.text = ad.adCallToAction
                clickables.add(av)
            }

            // These MediaViews are handed to registerViewForInteraction; they are created even
            // when no placeholder exists to hold them.
            val mediaView = MediaView(adContainer.context)
            val iconView = MediaView(adContainer.context)

            adContainer.mediaView?.let { mv ->
                val lp = RelativeLayout.LayoutParams(-2, -2)
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT, centering the media inside its
                // placeholder.
                lp.addRule(13)
                mv.addView(mediaView, lp)
            }
            adContainer.adIconView?.let { iv ->
                iv.addView(iconView)
            }

            // Add AdOptionsView
            val optionsView = AdOptionsView(adContainer.context, ad, layout)
            val optLp = RelativeLayout.LayoutParams(-2, -2)
            // Rules 10 and 11 are ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT, pinning the options
            // view to the container's top-right corner; bringToFront keeps it above the views
            // added earlier.
            optLp.addRule(10)
            optLp.addRule(11)
            adContainer.addView(optionsView, optLp)
            optionsView.bringToFront()

            // Add adContainer to layout
            val wrapLp = RelativeLayout.LayoutParams(-2, -2)
            wrapLp.addRule(17)
            // The container moves into the NativeAdLayout, which is why it was detached from its
            // old parent at the start, since a view cannot have two parents.
            layout.addView(adContainer, wrapLp)

            // Register click views
            ad.registerViewForInteraction(layout, mediaView, iconView, clickables as MutableList<View>)

            // Tag components
            NativeAdBase.NativeComponentTag.tagView(iconView, NativeAdBase.NativeComponentTag.AD_ICON)
            adContainer.titleView?.let { NativeAdBase.NativeComponentTag.tagView(it, NativeAdBase.NativeComponentTag.AD_TITLE) }
            adContainer.descView?.let { NativeAdBase.NativeComponentTag.tagView(it, NativeAdBase.NativeComponentTag.AD_BODY) }
            adContainer.callToActionView?.let { NativeAdBase.NativeComponentTag.tagView(it, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION) }

            // Put the layout into bannerContainer
            bannerContainer.removeAllViews()
            // The layout fills the banner container's width (-1 is MATCH_PARENT) and wraps its
            // height.
            val contLp = RelativeLayout.LayoutParams(-1, -2)
            contLp.addRule(17)
            bannerContainer.addView(layout, contLp)
            true
        } catch (err: Throwable) {
            err.printStackTrace()
            false
        }
    }

    override fun destroyInternal() {
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun pauseInternal() {}

    override fun isAdReady(): Boolean = nativeAd == null

    override fun loadAdNetwork(placementId: String, eventMap: HashMap<Any?, Any?>) {
        val ctx = AdSdkContext.getContext()
        // The ad is stored before loading, so destroyInternal can reach it even if loadAd throws.
        val loader = NativeAd(ctx, placementId)
        nativeAd = loader
        try {
            loader.loadAd(
                loader.buildLoadAdConfig()
                    .withBid(eventMap["B4ndkeFZd"].toString())
                    .withAdListener(NativeAdEventListener())
                    .build()
            )
        } catch (throwable: Throwable) {
            // Only exceptions thrown synchronously by the load call land here, as failure -10007;
            // asynchronous errors arrive through onError instead.
            notifyFailure(-10007, "ERROR_LOAD_EXCEPTION")
        }
    }

    inner class NativeAdEventListener : NativeAdListener {
        override fun onAdClicked(ad: Ad) {
            notifyClick()
        }

        override fun onAdLoaded(ad: Ad) {
            // A successful load is reported as code 11, followed by notifyDismissState.
            notifyCode(11)
            notifyDismissState()
        }

        override fun onError(ad: Ad, error: AdError) {
            notifyFailure(error.getErrorCode(), error.getErrorMessage())
        }

        override fun onLoggingImpression(ad: Ad) {
            notifyImpression()
        }

        override fun onMediaDownloaded(ad: Ad) {}
    }
}
