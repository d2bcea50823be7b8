package advert.gather

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import advert.model.AdMode
import app.advert.AdSlot
import app.prefs.LocalStore
import com.seldetix.noaa.MyApplication
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.TradPlusSdk
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import com.tradplus.ads.open.nativead.TPNativeBanner
import com.tradplus.ads.open.splash.SplashAdListener
import com.tradplus.ads.open.splash.TPSplash
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay

/**
 * The gather store: loads the app-open ad and the interstitial of each placement through the
 * mediation SDK and keeps what came of each load.
 */
class AdApi {

    @Volatile
    var sdkReady: Boolean? = null

    /** Loads in flight, by [key]; each completes with whether an ad filled. */
    private val pending = HashMap<String, CompletableDeferred<Boolean>>()
    private val ready = HashSet<String>()
    private val failed = HashSet<String>()
    private val interstitials = HashMap<String, TPInterstitial>()
    private val configs = HashMap<String, AdSource>()

    fun init(appKey: String, application: Application) {
        sdkReady = false
        TradPlusSdk.setTradPlusInitListener { sdkReady = true }
        TradPlusSdk.initSdk(application, appKey)
    }

    // Waits for the SDK's init for at most 15 seconds, then goes on as if it were ready
    suspend fun awaitSdkReady() {
        var waited = 0
        while (sdkReady == false && waited < 15000) {
            delay(100L)
            waited += 100
        }
    }

    /** Loads the app-open ad of [placement] unless one is loaded or loading. */
    suspend fun loadOn(placement: String) {
        awaitSdkReady()
        val key = key(OPEN, placement)
        if (!begin(key)) return
        val splash = TPSplash(MyApplication.appContext, placement)
        splash.setAdListener(object : SplashAdListener() {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?, tpBaseAd: TPBaseAd?) = finish(key, true)
            override fun onAdLoadFailed(tpAdError: TPAdError?) = finish(key, false)
        })
        splash.loadAd(null)
    }

    /** Loads the interstitial of [placement] unless one is loaded or loading. */
    suspend fun loadInt(placement: String) {
        awaitSdkReady()
        val key = key(INT, placement)
        if (!begin(key)) return
        val interstitial = TPInterstitial(MyApplication.appContext, placement)
        synchronized(this) { interstitials[key] = interstitial }
        interstitial.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) = finish(key, true)
            override fun onAdFailed(tpAdError: TPAdError?) = finish(key, false)
        })
        interstitial.loadAd()
    }

    /**
     * Loads the native ad of [placement] into [container], where it shows once it fills; [listener] hears
     * how it goes. Hands back the ad, which its screen destroys when it goes.
     */
    suspend fun loadNativeAd(
        placement: String,
        activity: Activity,
        container: ViewGroup,
        format: Int,
        unitId: String,
        mode: AdMode,
        listener: AdEventSink,
    ): AdConfigReader {
        awaitSdkReady()
        return attachNative(TPNativeBanner(activity), container, placement, listener)
    }

    private fun attachNative(nativeAd: TPNativeBanner, container: ViewGroup, placement: String, listener: AdEventSink): AdConfigReader {
        nativeAd.setAdListener(object : BannerAdListener() {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) = listener.onAdLoaded()
            override fun onAdLoadFailed(tpAdError: TPAdError?) =
                listener.onAdFailedToLoad(tpAdError?.errorCode ?: 0, tpAdError?.errorMsg.orEmpty())
            override fun onAdImpression(tpAdInfo: TPAdInfo?) = listener.onAdImpression()
            override fun onAdClicked(tpAdInfo: TPAdInfo?) = listener.onAdClicked()
            override fun onAdClosed(tpAdInfo: TPAdInfo?) = listener.onAdClosed()
        })
        container.addView(nativeAd)
        nativeAd.loadAd(placement)
        return object : AdConfigReader {
            override fun destroy() {
                nativeAd.onDestroy()
                container.removeView(nativeAd)
            }
        }
    }

    /** Loads the banner of [unitId] into [container] (a native banner of the SDK); [listener] hears how it goes. */
    suspend fun loadBanner(
        unitId: String,
        slot: AdSlot,
        container: ViewGroup,
        placement: String,
        mode: AdMode,
        listener: AdEventSink,
    ): AdConfigReader = loadNative(unitId, slot, container, 0, placement, mode, listener)

    /** Loads the native banner of [unitId] into [container]; [listener] hears how it goes. */
    suspend fun loadNative(
        unitId: String,
        slot: AdSlot,
        container: ViewGroup,
        format: Int,
        placement: String,
        mode: AdMode,
        listener: AdEventSink,
    ): AdConfigReader {
        awaitSdkReady()
        return attachNative(TPNativeBanner(container.context), container, unitId, listener)
    }

    /** Shows the native full-screen ad of [placement] inside [container]; [listener] hears when it is shown. */
    suspend fun showInContainer(
        placement: String,
        activity: Activity,
        container: ViewGroup,
        format: Int,
        unitId: String,
        mode: AdMode,
        listener: AdEventSink,
    ) {
        loadNativeAd(placement, activity, container, format, unitId, mode, listener)
    }

    /** Waits for the loads of [placement] in flight; true when one of its ads is ready. */
    suspend fun checkReady(placement: String): Boolean {
        for (kind in KINDS) {
            val load = synchronized(this) { pending[key(kind, placement)] }
            load?.await()
        }
        return isReadyCount(placement) > 0
    }

    /** How many of the ads of [placement] (app-open, interstitial) are ready. */
    suspend fun isReadyCount(placement: String): Int {
        awaitSdkReady()
        return synchronized(this) { KINDS.count { ready.contains(key(it, placement)) } }
    }

    /** The attribution data of the install: keeps its media source (empty for an organic install). */
    fun ingest(data: Map<*, *>) {
        val organic = data["af_status"] == "Organic"
        val mediaSource = if (organic) "" else data["media_source"]?.toString() ?: ""
        LocalStore.store.putString("gather_media_source", mediaSource)
    }

    fun setConfig(session: String, source: AdSource) {
        synchronized(this) { configs[session] = source }
    }

    fun removeConfig(session: String) {
        synchronized(this) { configs.remove(session) }
    }

    /** Whether an ad of the primary platform (app-open or interstitial) of [placement] is loaded. */
    @Synchronized
    fun hasPrimary(placement: String): Boolean = KINDS.any { ready.contains(key(it, placement)) }

    /** Whether an ad of the secondary platform of [placement] is loaded: the store loads through one platform, so never. */
    fun hasSecondary(placement: String): Boolean = false

    /** Whether the interstitial of [placement] is loaded. */
    @Synchronized
    fun isReady(placement: String): Boolean = ready.contains(key(INT, placement))

    /** Whether the last load of the interstitial of [placement] ended with no ad. */
    @Synchronized
    fun isFailed(placement: String): Boolean = failed.contains(key(INT, placement))

    /** The interstitial of [placement] as a bid: its source, and no eCPM (-1) unless it is loaded. */
    fun requestFor(placement: String): GatherRequest =
        GatherRequest(AdSource.PRIMARY_INT, if (isReady(placement)) 0.0 else -1.0, 1)

    /** Whether the interstitial of [placement] can be shown now. */
    fun canShow(placement: String): Boolean = isReady(placement)

    /** Whether the native full-screen ad of [placement] is loaded. */
    @Synchronized
    fun isAvailable(placement: String): Boolean = ready.contains(key(NATIVE, placement))

    /** Whether a source was chosen for the interstitial session [session]. */
    @Synchronized
    fun hasConfig(session: String): Boolean = configs[session]?.let { it != AdSource.NONE } ?: false

    /** Shows the loaded interstitial of [placement] over [activity]; with none loaded, [listener] hears it failed. */
    fun showAd(
        placement: String,
        activity: Activity,
        session: String,
        mode: AdMode,
        request: GatherRequest,
        listener: AdEventSink,
    ) {
        val key = key(INT, placement)
        val interstitial = synchronized(this) { if (ready.remove(key)) interstitials.remove(key) else null }
        if (interstitial == null) {
            listener.onAdFailedToLoad(0, "")
            return
        }
        interstitial.showAd(activity, session)
    }

    @Synchronized
    private fun begin(key: String): Boolean {
        if (ready.contains(key) || pending.containsKey(key)) return false
        failed.remove(key)
        pending[key] = CompletableDeferred()
        return true
    }

    private fun finish(key: String, filled: Boolean) {
        val load = synchronized(this) {
            if (filled) ready.add(key) else failed.add(key)
            pending.remove(key)
        }
        load?.complete(filled)
    }

    private fun key(kind: String, placement: String) = kind + placement

    private companion object {
        const val OPEN = "open:"
        const val INT = "int:"
        const val NATIVE = "native:"
        val KINDS = listOf(OPEN, INT)
    }
}
