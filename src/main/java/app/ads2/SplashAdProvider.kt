/*
 * Loads and shows a TradPlus splash ad. sendEvent takes one of two load paths: a payload load when
 * the request map carries a payload, otherwise loadWithDefaults with an optional stored default
 * config. Both paths create the TPSplash once, attach listeners and start the load. show places
 * the ready ad in a full-screen container or in a view named by the launching intent. adUnitId is
 * set by the load paths and also keys the Pangle cache cleanup in removeFromCache.
 */
package app.ads2

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tradplus.ads.base.GlobalTradPlus
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.TradPlusSdk
import com.tradplus.ads.open.splash.TPSplash
import java.util.HashMap

class SplashAdProvider(listener: AdListenerAdapter2) : AdapterBase(listener) {
    private var splashAd: TPSplash? = null
    private var contentContainer: ViewGroup? = null
    private var adContainer: ViewGroup? = null
    private var adUnitId: String = ""
    private var extraText: String = ""
    private var defaultConfig: String = ""
    private var bidPrice: Double = 0.0
    private val splashCache = AdEventTracker()
    /**
     * Checked by both load paths; the load goes on only when checkBlocked returns true.
     */
    private val requestGate = LoadGate(adType, AdRequest2.TYPE_OPEN)

    override fun pause() {
        removeFromCache()
    }

    override fun destroy() {
        splashAd?.setAdListener(null)
        splashAd?.onDestroy()
        splashAd = null
    }

    /**
     * Clears TradPlus's cache for the current unit; adUnitId stays empty until a load path sets
     * it.
     */
    override fun onPrepare() {
        TradPlusSdk.clearCache(adUnitId)
    }

    override fun isReady3(): Boolean {
        // A held splash that is not ready also drops the unit from the Pangle cache before true is
        // returned.
        if (splashAd != null && splashAd?.isReady == false) {
            removeFromCache()
        }
        return splashAd == null || splashAd?.isReady == false
    }

    override fun show(activity: Activity): Boolean {
        GlobalTradPlus.getInstance().refreshContext(activity)
        // Returns false when no splash is ready.
        if (splashAd?.isReady == true) {
            val intent = activity.intent ?: Intent()
            val containerName = intent.getStringExtra("B5FpPfbv8")
            if (TextUtils.isEmpty(containerName)) {
                try {
                    // The full-screen container is made once and reused; it is removed from the
                    // content view before being added again so that it never has two parents.
                    if (adContainer == null) {
                        adContainer = FrameLayout(activity)
                        adContainer?.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                    adContainer?.removeAllViews()
                    contentContainer = activity.findViewById(android.R.id.content)
                    contentContainer?.removeView(adContainer)
                    contentContainer?.addView(adContainer)
                    splashAd?.showAd(adContainer)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If placing the container fails, the ad is shown without one.
                    splashAd?.showAd()
                }
            } else {
                // The launching intent names the container view by its resource id name
                val containerId = activity.resources.getIdentifier(
                    containerName,
                    "id",
                    activity.packageName
                )
                // getIdentifier returns 0 when no id of that name exists in the app's package.
                if (containerId <= 0) {
                    return false
                }
                // A missing view, or one that is not a ViewGroup, also ends with false.
                adContainer = activity.findViewById<View>(containerId) as? ViewGroup ?: return false
                adContainer?.visibility = View.VISIBLE
                splashAd?.showAd(adContainer)
            }
            return true
        }
        return false
    }

    override fun sendEvent(placementId: String, map: HashMap<String, Any>) {
        val payload = map["B4ndkeFZd"] ?: ""
        // Any non-empty value, whatever its type, counts as a payload because it is compared
        // through toString.
        if (payload.toString().isNotEmpty()) {
            val payloadStr = map["B4ndkeFZd"]?.toString() ?: ""
            PangleSdkInitializer.Companion.removeFromAllCaches(placementId)
            // adUnitId is set before any removeFromCache call below, since that call keys on it.
            adUnitId = placementId
            extraText = map["vvau"] as? String ?: ""
            defaultConfig = map["jraj"] as? String ?: ""
            if (!requestGate.checkBlocked(this, placementId)) return

            val context = AdSdkContext.context ?: run {
                notifyLoadError(-10008, "ERROR_LOAD_NULL")
                return
            }

            // The splash and its listeners are built only on first use; later calls reuse it and
            // clear the Pangle cache only when it is not ready.
            if (splashAd == null) {
                splashAd = TPSplash(context, placementId)
                if (splashAd?.isReady == false) {
                    removeFromCache()
                }
                splashAd?.setAutoLoadCallback(true)
                splashAd?.setAdListener(SplashListener2(this, placementId))
                splashAd?.setAllAdLoadListener(EmptyLayerLoadListener())
            } else if (splashAd?.isReady == false) {
                removeFromCache()
            }
            // The error is reported when the safe call yields null, as when no splash object
            // exists.
            splashAd?.loadPayload(null, payloadStr) ?: notifyLoadError(-10008, "ERROR_LOAD_NULL")
            return
        }
        // On this path a missing context ends the call without reporting an error.
        val context = AdSdkContext.context ?: return
        if (AdConfigReader.hasDefaultConfig(placementId)) {
            val config = AdConfigReader.readDefaultConfig(context, placementId)
            loadWithDefaults(placementId, config, map)
        } else {
            loadWithDefaults(placementId, null, map)
        }
    }

    /**
     * Loads through TradPlus's regular flow and applies config as the default config when it is
     * not blank; a null config is skipped.
     */
    fun loadWithDefaults(id: String, config: String?, params: HashMap<String, Any>) {
        PangleSdkInitializer.Companion.removeFromAllCaches(id)
        adUnitId = id
        extraText = params["vvau"] as? String ?: ""
        defaultConfig = params["jraj"] as? String ?: ""
        if (!requestGate.checkBlocked(this, id)) return

        val context = AdSdkContext.context ?: run {
            notifyLoadError(-10008, "ERROR_LOAD_NULL")
            return
        }

        if (splashAd == null) {
            splashAd = TPSplash(context, id)
            // Registered only when first created, alongside the custom params and listeners below.
            AdNetworkRegistry.register(splashAd!!)
            var customParams: Map<String, Any?> = params
            val customBidPrice = params["lYS88qxy"] as? String
            // Only a value that parses to more than zero is passed on: "1.5" is added under
            // customBidPrice, while "0" or "abc" (parsed as 0.0) leaves the map as given.
            if (customBidPrice != null &&
                (customBidPrice.toDoubleOrNull() ?: 0.0) > 0.0
            ) {
                // The copy leaves the caller's map unchanged.
                customParams = params.toMutableMap().apply {
                    this["customBidPrice"] = customBidPrice
                }
            }
            splashAd?.setCustomParams(customParams)
            if (!config.isNullOrBlank()) {
                splashAd?.setDefaultConfig(config)
            }
            if (splashAd?.isReady == false) {
                removeFromCache()
            }
            splashAd?.setAutoLoadCallback(true)
            splashAd?.setAdListener(SplashListener(this, id))
            splashAd?.setAllAdLoadListener(TradplusBiddingListener(id, this, defaultConfig))
        } else if (splashAd?.isReady == false) {
            removeFromCache()
        }
        splashAd?.loadAd(null) ?: notifyLoadError(-10008, "ERROR_LOAD_NULL")
    }

    /**
     * Drops the current unit from the cached set of the adapter registered under 22 when that
     * adapter is a PangleSdkInitializer; other adapter types are left alone.
     */
    private fun removeFromCache() {
        val adapter = AdNetworkRegistry.findAdapter(22)
        if (adapter is PangleSdkInitializer) {
            adapter.cachedAdUnits.remove(adUnitId)
        }
    }

    companion object {
        // Reads the price from the ad info, stores and reports it; 0.0 on failure
        fun extractPrice(provider: SplashAdProvider, info: TPAdInfo?): Double {
            var ecpm = 0.0
            if (info != null) {
                try {
                    // A throw from readPrice skips both the store and the report, so bidPrice
                    // keeps its old value and 0.0 is returned.
                    val price = AdConfigReader.readPrice(info)
                    provider.bidPrice = price
                    provider.reportRevenue(price)
                    ecpm = price
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return ecpm
        }
    }
}
