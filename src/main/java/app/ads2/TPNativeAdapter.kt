/*
 * Loads and shows one TPNative ad for an ad unit. sendEvent picks an optional default config and
 * calls loadAd, which stores the unit id, checks the load gate, builds the native ad with custom
 * params and listeners, and starts loading. loadBanner later puts the loaded ad into a container,
 * and destroy releases it. The stored unit id is also the key that removeFromCache drops from
 * network 22's active set.
 */
package app.ads2

import android.view.ViewGroup
import app.badweather.AdNativeContainer
import app.util.MapUtils
import com.tradplus.ads.open.nativead.TPNative

class TPNativeAdapter(vendor: VendorBrands) : AdapterBase(vendor) {
    var adUnitId: String = ""
    var adSourceName: String = ""
    var extraData: String = ""
    var nativeAd: TPNative? = null
    val loadGate = LoadGate(adType, AdFormat.TYPE_NATIVE)
    var bidPrice: Double = 0.0
    val showTracker = AdEventTracker()

    override fun sendEvent(id: String, customParams: HashMap<String, Any?>) {
        val ui_context = AdSdkContext.getContext() ?: return
        if (AdConfigReader.hasDefaultConfig(id)) {
            val default = AdConfigReader.getDefaultConfig(ui_context, id)
            loadAd(id, default, customParams)
        } else {
            loadAd(id, null, customParams)
        }
    }

    fun loadAd(adUnitId: String, defaultConfig: String?, customParams: HashMap<String, Any?>) {
        PangleSdkInitializer.SegmentConfigurator.applySegment(adUnitId)
        this.adUnitId = adUnitId
        this.extraData = customParams["vvau"]?.toString().orEmpty()
        this.adSourceName = customParams["jraj"] as? String ?: ""
        // When the gate refuses, the method returns without loading, but the unit id and params
        // above are already stored.
        if (!loadGate.canLoad(this, adUnitId)) return
        val ui_context = AdSdkContext.getContext() ?: run {
            notifyLoadFailed(-10008, "ERROR_LOAD_NULL")
            return
        }
        nativeAd = TPNative(ui_context, adUnitId)
        // A positive bid price is passed on to the SDK as "customBidPrice" in a copy of the params.
        val finalCustomParams = customParams.takeIf { params ->
            val bidPrice = params["lYS88qxy"] as? String
            // A missing or non-numeric value becomes 0.0, so "abc" or "0" keep the original map,
            // while "2.5" yields a copy with customBidPrice set to "2.5".
            val bidPriceValue = bidPrice?.toDoubleOrNull() ?: 0.0
            bidPriceValue > 0.0
        }?.let { params ->
            val map = MapUtils.toMutableMap(params)
            val bidPrice = params["lYS88qxy"] as? String
            if (bidPrice == null) {
                params
            } else {
                map["customBidPrice"] = bidPrice
                map
            }
        } ?: customParams
        nativeAd?.setCustomParams(finalCustomParams)
        if (defaultConfig != null && defaultConfig.isNotBlank()) {
            nativeAd?.setDefaultConfig(defaultConfig)
        }
        nativeAd?.setAutoLoadCallback(true)
        nativeAd?.setAdListener(NativeAdEventListener2(adUnitId, this))
        nativeAd?.setAllAdLoadListener(AllAdLoadListener())
        // If the SDK reports the ad as not ready, the unit id leaves the active keys before
        // loading starts again.
        if (nativeAd?.isReady == false) {
            removeFromCache()
        }
        nativeAd?.loadAd() ?: notifyLoadFailed(-10008, "ERROR_LOAD_NULL")
    }

    override fun loadBanner(container: ViewGroup, adView: AdNativeContainer): Boolean {
        val ad = nativeAd ?: return false
        try {
            (adView.parent as? ViewGroup)?.removeView(adView)
            ad.showAd(adView, NativeShowCallback(container, adView), "")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun isReady3(): Boolean {
        if (nativeAd?.isReady == false) {
            removeFromCache()
        }
        return false
    }

    override fun pause() = removeFromCache()

    fun removeFromCache() {
        (AdNetworkRegistry.instance.getNetwork(22) as? PangleSdkInitializer)?.activeKeys?.remove(adUnitId)
    }

    override fun destroy() {
        // The listener is cleared before onDestroy, and the nulled field makes later loadBanner
        // calls return false.
        nativeAd?.apply { setAdListener(null); onDestroy() }
        nativeAd = null
    }
}
