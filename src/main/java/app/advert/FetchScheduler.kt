package app.advert

import advert.gather.GatherManager
import ads.SplashAds
import app.mirevel.AdCdState
import android.app.Activity
import android.net.ConnectivityManager
import app.callback.ResultCallback
import app.concurrent.StringDecoder
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import request.AdRequest2

/**
 * The app's ad scheduler (AdVert): keeps the app-open ad and the interstitial of the app's
 * placement loaded in the gather store, at start, when the app comes to the foreground and
 * from the background worker.
 */
class FetchScheduler private constructor() {

    /** The first fetch, once the app has started. */
    suspend fun fetchSuspending() {
        sendIfConnected(null)
    }

    /** With a network, loads the ads of [placement] and waits at most 10 s for their results. */
    suspend fun sendIfConnected(placement: String?) {
        if (!isConnected()) return
        val key = placement ?: StringDecoder.decode("", "")
        val store = GatherManager.getStore()
        store.loadOn(key)
        store.loadInt(key)
        withTimeoutOrNull(10000L, ReadyCheckContinuation(key, null) as suspend CoroutineScope.() -> Any?)
    }

    /** From the background: loads again only when not both ads of [placement] are ready. */
    suspend fun fetchWithLimits(placement: String?) {
        val key = placement ?: StringDecoder.decode("", "")
        val readyCount = withTimeoutOrNull(15000L, ReadyCountContinuation(key, null) as suspend CoroutineScope.() -> Any?)
        if (readyCount == 2) return
        sendIfConnected(key)
    }

    /**
     * The app came to the foreground over [activity] ([firstLaunch]) or went to the background: keeps the ads
     * loaded. Back after a while away (10 s, as the activity record counts a short trip), onto one of the app's
     * own screens, it loads the app-open ad and waits for it.
     */
    suspend fun fetchForActivity(firstLaunch: Boolean, activity: Activity?) {
        sendIfConnected(null)
        if (!firstLaunch || activity == null || !SplashAds.isEnabled(SplashAds.placement)) return
        // lastShownTime: when the app went to the background; the last activity's flag: an ad's or another app's screen
        val away = System.currentTimeMillis() - AdCdState.lastShownTime
        val last = AdCdState.pendingRequests.lastOrNull()
        if (AdCdState.lastShownTime == 0L || away < 10000L || last == null || last.flag) return
        val store = GatherManager.getStore()
        store.loadOn(SplashAds.placement)
        store.checkReady(SplashAds.placement)
    }

    /**
     * Ahead of [request]'s interstitial over [activity]: loads the app's ads and tells
     * [callback] whether one is ready.
     */
    suspend fun schedule(activity: Activity, request: AdRequest2, callback: ResultCallback?) {
        sendIfConnected(null)
        val ready = GatherManager.getStore().isReadyCount(StringDecoder.decode("", "")) > 0
        callback?.accept(ready)
    }

    /** The background worker's fetch. */
    suspend fun dispatchFetch() {
        fetchWithLimits(null)
    }

    private fun isConnected(): Boolean {
        val manager = MyApplication.appContext.getSystemService(ConnectivityManager::class.java) ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        @JvmField
        val instance = FetchScheduler()
    }
}
