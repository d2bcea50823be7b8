/*
 * Builds and loads a Google AdMob anchored adaptive banner for one ad unit, storing the AdView on
 * a GoogleBannerAdapter. Loading is asynchronous, so results arrive through BannerListener. On
 * load it resolves a revenue figure from the bid price, the SDK response and a price cache, then
 * hands everything to the controller's loadGate. It also turns failures, impressions, clicks and
 * closes into controller notifications. Clicks are de-duplicated between onAdClicked and
 * onAdOpened.
 */
package app.ads2

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.location.AdCallbackAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

class BannerLoader(
    private val adUnitId: String,
    private val controller: GoogleBannerAdapter,
    private val context: Context,
    private val contextRef: Ref.ObjectRef<Context>
) {
    /**
     * Any throwable during setup is reported as a load failure with code -10007; loadAd itself
     * only starts the request.
     */
    suspend fun load() {
        try {
            controller.shown = false
            controller.adView = AdView(context)

            // Ad units without a configured offset use the full width.
            val paddingH = AdSdkContext.bannerWidthOffsets[adUnitId] ?: 0
            controller.adView?.let { adView ->
                // Adaptive banner width in dp, less the offset configured for this ad unit
                val refContext = contextRef.element
                val windowManager = refContext.getSystemService("window") as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                // A 1080-pixel-wide screen at density 2.75 gives 392 dp, and an offset of 16
                // leaves a width of 376.
                val adWidth = (metrics.widthPixels / metrics.density).toInt() - paddingH
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(refContext, adWidth))
            }
            controller.adView?.setAdUnitId(adUnitId)
            controller.adView?.adListener = BannerListener(controller, adUnitId)
            controller.adView?.setOnPaidEventListener(AdCallbackAdapter(2, controller, adUnitId))

            val request = AdMobUtils.buildCollapsibleRequest(controller.adType2, controller.ecpmText)
            controller.adView?.loadAd(request)
        } catch (_: Throwable) {
            controller.notifyLoadFailed(-10007, "ERROR_LOAD_EXCEPTION")
        }
    }

    private class BannerListener(
        private val controller: GoogleBannerAdapter,
        private val adUnitId: String
    ) : AdListener() {
        /**
         * Set by onAdClicked and cleared by the other callbacks, so an open that follows a click
         * is not counted twice.
         */
        private var clicked = false

        override fun onAdLoaded() {
            super.onAdLoaded()
            // Without response info the key falls back to an empty string, and it is stored on the
            // controller either way.
            val key = controller.adView?.responseInfo?.loadedAdapterResponseInfo?.adSourceId.orEmpty().also { controller.adKey = it }
            val adInfo = controller.adView?.responseInfo
            controller.sdkState.extractRevenue(adUnitId, key, adInfo)
            val admobRevenue = controller.sdkState.revenue
            // Revenue extracted from the SDK response takes priority; the price cache is only
            // consulted when it is null.
            var finalRevenue = admobRevenue ?: PriceCache.getPriceForAd(adUnitId)
            // A bid price, when present, wins over the reported revenue unless the latter is higher
            if (controller.ecpm > 1.0E-9) {
                RevenueCache.setBidPrice(controller.ecpm, adUnitId)
                controller.lastPrice = AdNetworkRegistry.formatPrice(controller.ecpm)
                // With an ecpm of 1.2, a revenue of 0.9 becomes 1.2, while a revenue of 1.5 stays
                // 1.5.
                finalRevenue = if (controller.ecpm > finalRevenue) controller.ecpm else finalRevenue
                controller.updateRevenue(finalRevenue)
            } else if (finalRevenue > 1.0E-9) {
                controller.updateRevenue(finalRevenue)
            } else {
                // With no bid and no positive revenue, updateRevenue is skipped and loadGate
                // receives zero.
                finalRevenue = 0.0
            }
            controller.loadGate.onLoaded(adUnitId, controller.pageId, controller.adView, controller.adKey, controller.extraInfo, finalRevenue, controller)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            // A failed load still records the bid price, through setEcpm rather than setBidPrice.
            if (controller.ecpm > 1.0E-9) {
                RevenueCache.setEcpm(controller.ecpm, adUnitId)
            }
            controller.notifyLoadFailed(error.code, error.message)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            clicked = false
            // An impression before the banner is marked shown is not reported; it sets
            // reloadPending instead.
            if (controller.shown) {
                controller.loadGate.onImpression()
                controller.notifyImpression()
            } else {
                controller.reloadPending = true
            }
        }

        override fun onAdOpened() {
            super.onAdOpened()
            // A click already reported the opening
            if (!clicked) {
                controller.notifyClicked()
            }
            clicked = false
        }

        override fun onAdClicked() {
            super.onAdClicked()
            clicked = true
            controller.notifyClicked()
        }

        override fun onAdClosed() {
            super.onAdClosed()
            clicked = false
            controller.notifyClosed(0)
        }
    }
}
