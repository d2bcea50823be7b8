/*
 * Drives one TradPlus interstitial for the most recently requested unit id. reportEvent chooses
 * between loading from a bid payload and a regular load through loadWithParams, which may use a
 * default config from AdConfigReader. Both paths first record the unit id, source tag and payload,
 * then stop silently if LoadGate refuses. The TPInterstitial is created once and then reused;
 * whenever it is not ready, discardCachedAd drops the unit id from the PangleSdkInitializer's
 * cached placements. extractBidPrice records the price read from an ad info and passes it to
 * reportRevenue.
 */
package app.ads2

import android.app.Activity
import app.listeners.ReportingListener
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.TradPlusSdk
import com.tradplus.ads.open.interstitial.TPInterstitial

class TradPlusInterstitialAdapter(repository: ForecastRepository) : AdAdapter(repository) {

    var interstitial: TPInterstitial? = null
    val listenerHolder = CacheHolder()
    val loadLimiter = LoadGate(kind, AdType.TYPE_INTER)
    /**
     * Updated on every load attempt before the gate check, so discardCachedAd and onStop use the
     * latest unit id even when the load is refused; it is empty before the first attempt.
     */
    var placementId = ""
    var sourceTag = ""
    var payload = ""
    var bidPrice = 0.0

    override fun load() {
        interstitial?.setAdListener(null)
        interstitial?.onDestroy()
        interstitial = null
    }

    override fun showAd(activity: Activity): Boolean {
        val ad = interstitial
        if (ad != null && ad.isReady()) {
            interstitial?.showAd(activity, null)
            return true
        }
        return false
    }

    override fun isReady2(): Boolean {
        if (interstitial != null && interstitial?.isReady() == false) {
            discardCachedAd()
        }
        return interstitial?.isReady() != true
    }

    override fun release() {
        discardCachedAd()
    }

    override fun onStop() {
        // Clears the SDK cache for the last recorded unit id.
        TradPlusSdk.clearCache(placementId)
    }

    override fun reportEvent(unitId: String, params: HashMap<String, Any?>) {
        val bidPayload = params["B4ndkeFZd"]?.toString()
        // A non-empty value under this key selects the payload load; a null or empty value falls
        // back to a configured load.
        if (!bidPayload.isNullOrEmpty()) {
            PangleSdkInitializer.SegmentConfigurator.applySegment(unitId)
            placementId = unitId
            sourceTag = params["vvau"] as? String ?: ""
            payload = params["jraj"] as? String ?: ""
            if (!loadLimiter.canLoad(this, unitId)) return

            AdSdkContext.context?.also { ctx ->
                val ad = interstitial
                if (ad == null) {
                    val newAd = TPInterstitial(ctx, unitId)
                    interstitial = newAd

                    if (!newAd.isReady()) {
                        discardCachedAd()
                    }

                    interstitial?.setAutoLoadCallback(true)
                    interstitial?.setAdListener(ReportingListener(unitId, this, 2))
                    interstitial?.setAllAdLoadListener(EmptyLayerLoadListener())
                } else if (!ad.isReady()) {
                    discardCachedAd()
                }
                // The non-local return leaves reportEvent, so the failure report below runs when
                // AdSdkContext.context is null.
                interstitial?.let {
                    it.loadPayload(bidPayload)
                    return
                }
            }
            notifyLoadFailed(-10008, "ERROR_LOAD_NULL")
        } else {
            // With no context, this branch does nothing and reports no failure. return@let stops a
            // found default config from also triggering a second call with null.
            AdSdkContext.context?.let { ctx ->
                if (AdConfigReader.hasDefaultConfig(unitId)) {
                    AdConfigReader.readDefaultConfig(ctx, unitId)?.also { cfg ->
                        loadWithParams(unitId, cfg, params)
                        return@let
                    }
                }
                loadWithParams(unitId, null, params)
            }
        }
    }

    fun loadWithParams(
        unitId: String,
        adSource: String?,
        extraParams: HashMap<String, Any?>,
    ) {
        PangleSdkInitializer.SegmentConfigurator.applySegment(unitId)
        placementId = unitId
        sourceTag = extraParams["vvau"] as? String ?: ""
        payload = extraParams["jraj"] as? String ?: ""
        if (!loadLimiter.canLoad(this, unitId)) return

        AdSdkContext.context?.also { ctx ->
            if (interstitial == null) {
                val newAd = TPInterstitial(ctx, unitId)
                AdNetworkRegistry.register(newAd)
                interstitial = newAd
                var params: Map<String, Any?> = extraParams
                // a positive custom bid price is passed on to the SDK as given
                (params["lYS88qxy"] as? String)?.let { bid ->
                    (if ((bid.toDoubleOrNull() ?: 0.0) > 0.0) bid else null)?.let {
                        // The price goes into a copy, so the caller's extraParams map is not
                        // changed. For example, "2.5" adds customBidPrice "2.5", while "0", "-1"
                        // or "abc" add nothing.
                        val copy = params.toMutableMap()
                        copy["customBidPrice"] = it
                        params = copy
                    }
                }
                interstitial?.setCustomParams(params)
                // A null or blank source leaves the ad without a default config.
                adSource?.takeIf { it.isNotBlank() }?.let { source ->
                    interstitial?.setDefaultConfig(source)
                }
                if (interstitial?.isReady() == false) {
                    discardCachedAd()
                }
                interstitial?.setAutoLoadCallback(true)
                interstitial?.setAdListener(InterstitialListenerAdapter(unitId, this))
                interstitial?.setAllAdLoadListener(AllAdLoadListenerAdapter(unitId, this, payload))
            } else if (interstitial?.isReady() == false) {
                discardCachedAd()
            }
            // This is the same non-local return as in reportEvent: the failure report is reached
            // only when there is no context.
            interstitial?.let {
                it.loadAd()
                return
            }
        }
        notifyLoadFailed(-10008, "ERROR_LOAD_NULL")
    }

    fun discardCachedAd() {
        // Does nothing unless the provider registered under 22 is a PangleSdkInitializer; the
        // interstitial itself is kept.
        val provider = AdNetworkRegistry.providerFor(22)
        if (provider is PangleSdkInitializer) {
            provider.cachedPlacements.remove(placementId)
        }
    }

    companion object {
        @JvmStatic
        fun extractBidPrice(adapter: TradPlusInterstitialAdapter, adInfo: TPAdInfo?): Double {
            // A null info returns 0.0 without touching the adapter. If priceOf throws, bidPrice
            // keeps its old value. If reportRevenue throws, bidPrice is already updated, yet 0.0
            // is returned.
            if (adInfo == null) return 0.0
            return try {
                val price = AdConfigReader.priceOf(adInfo)
                adapter.bidPrice = price
                adapter.reportRevenue(price)
                price
            } catch (th: Throwable) {
                th.printStackTrace()
                0.0
            }
        }
    }
}
