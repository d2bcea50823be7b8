/*
 * Holds process-wide ad state in one singleton: app identity strings, the config loader,
 * per-placement enabled network sets and various SDK objects, all as mutable fields with no
 * synchronization. getCachedAd looks up a per-ad-unit entry in the loader's settings. It loads
 * cached config and then remote config while those settings are empty, and refreshes them when
 * they are stale. isPlacementEnabled answers from placementStates. getContext supplies a Context,
 * falling back to reflection and keeping any Application it finds.
 */
package app.ads2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.ads.OptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Global SDK runtime context. */
object AdSdkContext {

    var application: android.app.Application? = null
    var appKey: String = ""
    var userId: String = ""
    var region: String = ""
    var channel: String = ""
    var mediaId: String = ""

    val adSettings: MutableMap<String, AdCacheEntry.Entry> = HashMap()

    var entries: List<Any>? = null

    var tokenKey: String = ""

    var tokenHolder: TokenHolder? = null
    var remoteConfigLoader: RemoteConfigLoader? = null
    var configReady: Boolean = false
    var configKey: String = ""

    var rule: AdConfigResponse.Rule? = null

    /** Enabled network types by placement id. */
    val placementStates = LinkedHashMap<String, Set<Int>>()

    var windowPolicy: AdSdkModels.AdWindowPolicy =
        AdSdkModels.AdWindowPolicy.WINDOW_OPT_OUT_EDGE_TO_EDGE_ENFORCEMENT
    var windowPolicyLevel: AdSdkModels.AdWindowPolicyLevel =
        AdSdkModels.AdWindowPolicyLevel.WINDOW_OPT_OUT_EDGE_TO_EDGE_ENFORCEMENT

    var sdkState: Int = 1

    /** Return the cached config entry for an ad unit, refreshing the config when it is stale. */
    fun getCachedAd(adUnitId: String): AdCacheEntry.Entry? {
        // Returns null when there is no loader or no context; neither one is created here.
        val loader = remoteConfigLoader ?: return null
        val ctx = getContext() ?: return null
        var result: AdCacheEntry.Entry? = null
        val settings = loader.adSettings
        // The same map object is checked after each step, so the remote fetch runs only if the
        // cached load left it empty, and the lookup runs only if something filled it.
        if (settings.isEmpty()) loader.loadCachedConfig(ctx)
        if (settings.isEmpty()) loader.fetchRemote(ctx, false)
        if (!settings.isEmpty()) {
            if (RemoteConfigLoader.isConfigStale(ctx)) {
                // When config is ready and nightSlot is non-zero, the refresh runs on the IO
                // dispatcher and this call returns the current, possibly stale entry; otherwise
                // the fetch runs on the calling thread before the lookup.
                if (configReady && AdTimeUtils.nightSlot() != 0) {
                    GlobalScope.launch(Dispatchers.IO) { loader.fetchRemote(ctx, false) }
                } else {
                    loader.fetchRemote(ctx, false)
                }
            }
            result = settings[adUnitId]
        }
        return result
    }

    /** Whether placement `placementKey` for network type `networkType` is enabled. */
    fun isPlacementEnabled(placementKey: String, networkType: Int): Boolean {
        // An empty key or a placement with no entry counts as disabled; -1 in the set enables
        // every network type, e.g. {-1} gives true for type 4 while {2, 3} gives false for it.
        if (placementKey.length == 0) return false
        val enabled = placementStates[placementKey] ?: return false
        return enabled.contains(-1) || enabled.contains(networkType)
    }

    /** Resolve the application context lazily via ActivityThread / AppGlobals reflection. */
    @SuppressLint("PrivateApi")
    fun getContext(): Context? {
        var context: Context? = application
        if (context == null) {
            // ActivityThread.currentApplication is tried first, then
            // AppGlobals.getInitialApplication; any exception, including a failed cast, yields
            // null.
            var ctx: Application? = try {
                Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null) as Application
            } catch (e: Exception) {
                null
            }
            if (ctx == null) {
                ctx = try {
                    Class.forName("android.app.AppGlobals")
                        .getMethod("getInitialApplication")
                        .invoke(null) as android.app.Application
                } catch (e: Exception) {
                    null
                }
            }
            // The result is stored even when null, so a later call retries reflection; once
            // application is set, that Application object itself is returned rather than its
            // applicationContext.
            application = ctx
            if (ctx != null) {
                context = ctx.applicationContext
            }
        }
        return context
    }

    var adCount: Int = 0

    var optionHandler: OptionHandler? = null

    var configSet: AdSdkModels.AdConfigSet? = null

    var startTime: Long = 0L

    var sourceConfig: AdSourceConfig? = null

    var listenerAdapter: AdListenerAdapter2? = null

    var sdkTag: String = ""

    /**
     * Both timeouts are fixed at -1, so hasTimeouts returns false as written.
     */
    val timeout1: Long = -1L
    val timeout2: Long = -1L

    fun hasTimeouts(): Boolean = timeout1 > 0L || timeout2 > 0L

    var eventListener: AdEventListener? = null
}
