/*
 * Wraps one Facebook banner slot, which loads in one of two ways. A bidding request loads a
 * NativeBannerAd with the bid taken from the headers. A non-bidding request loads a 50-dp AdView.
 * showWithContainer shows whichever object exists, and destroy releases both. Load events from the
 * AdView reach AdapterBase through AdEventListener.
 */
package app.ads2

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAdViewAttributes
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView

import java.util.HashMap

class NativeBannerAdHolder(config: AdUnitConfig) : AdapterBase(config) {
    private var nativeBanner: NativeBannerAd? = null
    private var bannerView: AdView? = null
    override fun pause() {}
    override fun destroy() {
        bannerView?.destroy()
        bannerView = null
        nativeBanner?.unregisterView()
        nativeBanner?.destroy()
        nativeBanner = null
    }

    override fun isReady3(): Boolean {
        // Returns true only while neither ad object is held, so it is true before any load and
        // again after destroy.
        return bannerView == null && nativeBanner == null
    }

    override fun sendResult(placementId: String, needBidding: Boolean, headers: HashMap<String, Any?>) {
        val context = AdSdkContext.context()
        if (needBidding) {
            val bidPayload = headers["B4ndkeFZd"]
            // With no context the bidding path creates nothing and reports nothing, so the caller
            // gets no callback.
            if (context != null) {
                nativeBanner = NativeBannerAd(context, placementId)
                val adConfig = nativeBanner!!.buildLoadAdConfig()
                    .withBid("$bidPayload")
                    .withAdListener(NativeBannerLoadListener(placementId, this))
                    .build()
                nativeBanner!!.loadAd(adConfig)
            }
        } else {
            // The non-bidding path also passes the header value to withBid. A throw during setup
            // is reported as -10007 instead of propagating.
            bannerView = AdView(context, placementId, AdSize.BANNER_HEIGHT_50)
            try {
                val adConfig = bannerView!!.buildLoadAdConfig()
                    .withBid(headers["B4ndkeFZd"].toString())
                    .withAdListener(AdEventListener())
                    .build()
                bannerView!!.loadAd(adConfig)
            } catch (ex: Throwable) {
                notifyError(-10007, "ERROR_LOAD_EXCEPTION")
            }
        }
    }

    override fun showWithContainer(act: Activity, container: ViewGroup): Boolean {
        // The banner view is checked first. It is removed from any previous parent because an
        // Android view can have only one parent.
        if (bannerView != null) {
            if (bannerView?.parent is ViewGroup) {
                val viewGroup = bannerView?.parent as ViewGroup
                viewGroup.removeView(bannerView)
            }
            container.visibility = View.VISIBLE
            container.removeAllViews()
            container.addView(bannerView)
            return true
        }
        // The native banner is rendered only after it reports loaded. If neither branch applies,
        // nothing is shown and false is returned.
        if (nativeBanner != null && nativeBanner!!.isAdLoaded()) {
            // The colors are packed ARGB ints, and -1 is opaque white.
            val white = -1
            val black = -11643291
            val gray = -7301988
            val blue = -12549889
            val viewAttributes = NativeAdViewAttributes(AdSdkContext.context())
                .setBackgroundColor(white)
                .setTitleTextColor(black)
                .setDescriptionTextColor(gray)
                .setButtonBorderColor(blue)
                .setButtonTextColor(white)
                .setButtonColor(blue)
            val adView = NativeBannerAdView.render(act, nativeBanner!!, NativeBannerAdView.Type.HEIGHT_50, viewAttributes)
            container.removeAllViews()
            container.addView(adView)
            return true
        }
        return false
    }

    /**
     * Forwards AdView callbacks to AdapterBase's notify methods.
     */
    inner class AdEventListener : AdListener {
        override fun onAdClicked(ad: Ad?) {
            notifyClicked()
        }

        override fun onAdLoaded(p0: Ad?) {
            notifyLoaded()
        }

        override fun onError(ad: Ad?, er: AdError?) {
            // The error is assumed to be non-null; a null one would throw here.
            val errorCode = er!!.errorCode
            val errorMessage = er.errorMessage
            notifyError(errorCode, errorMessage)
        }

        override fun onLoggingImpression(p0: Ad?) {
            notifyImpression()
        }
    }
}
