/*
 * Picks one splash ad among the primary open, secondary open and native full-screen sources and
 * shows it, or reports to the caller at once when nothing can be shown. startSync gathers one
 * request per platform, sorts them and takes the first; it then records the winner and runs a
 * fixed chain of checks (network, gate, readiness, platform filter) before logging and showing.
 * Every exit from those checks ends in listener.onResult(), so the caller always hears back once.
 * pollProgress is a separate suspend loop that drives a progress listener while waiting for a load
 * or failure signal.
 */
package app.ads8

import app.mirevel.ProductFilter
import ads2.ActionLauncher
import adhelper.ResultAdapter
import adhelper.SortComparator
import ads2.SortOrder
import app.advert.AdShowCallback
import advert.SplashLoader
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import bridge.AdListenerCallbackHolder
import ads2.ComparatorAdapter
import callback.ResultCallback
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.main.anfs.AnfsonActivity
import app.concurrent.StringDecoder
import format.AdMode
import gate.AdGate
import advert.gather.AdSource
import advert.gather.GatherManager
import advert.gather.GatherRequest
import inform.Analytics
import kotlinx.coroutines.delay
import listeners.ListenerAdapter
import platform.AdPlatform
import app.ads7.TrackingAdListener

/**
 * Picks the best ranked splash ad source and shows it, or reports the
 * result right away when no ad can be shown.
 */
object SyncLauncher {

    /**
     * Runs the selection and show flow; on the show paths the listener is handed on, wrapped
     * inside a TrackingAdListener or an ActionLauncher, and is not called directly here.
     */
    @JvmStatic
    suspend fun startSync(
        tag: String,
        activity: Activity,
        placement: String,
        timestamp: Long,
        listener: ResultCallback
    ) {
        StringDecoder.decode("", "")
        GatherRequest.Factory.create(AdSource.SECONDARY_OPEN)

        // A platform that ProductFilter rejects still gets a request, built fresh from the
        // factory, so the list below always holds exactly three entries.
        val secondaryRequest: GatherRequest = if (ProductFilter.shouldShow(AdPlatform.SECONDARY)) {
            GatherManager.store().getSecondaryRequest(tag)
        } else GatherRequest.Factory.create(AdSource.SECONDARY_OPEN)

        val primaryRequest: GatherRequest = if (ProductFilter.shouldShow(AdPlatform.PRIMARY)) {
            GatherManager.store().getPrimaryRequest(tag)
        } else GatherRequest.Factory.create(AdSource.PRIMARY_OPEN)

        val nativeRequest: GatherRequest = if (ProductFilter.shouldShow(AdPlatform.NATIVE)) {
            GatherManager.store().getNativeRequest(tag)
        } else GatherRequest.Factory.create(AdSource.NATIVE_FULL)

        StringDecoder.decode("", "")

        val sources = arrayListOf(secondaryRequest, primaryRequest, nativeRequest)
        // The first element after this sort is treated as the best choice, so this comparator
        // decides which source wins.
        sources.sortWith(SortComparator(SortOrder(1), 1))

        StringDecoder.decode("", "")
        // Only requests with an ecpm of at least 0.0 count here; with ecpms 1.2, -1.0 and 0.5 two
        // qualify, so isMultiSource is true.
        val populatedSources = sources.filter { it.ecpm >= 0.0 }
        val isMultiSource = populatedSources.size >= 2

        // first() cannot throw, because sources always has three items.
        val bestChoice = sources.first()

        // A negative ecpm on the top entry means no source had a usable price, so the skip path
        // reports instead of showing.
        if (bestChoice.ecpm < 0.0) {
            PrimarySplash.skip(tag, placement, timestamp, listener)
            return
        }

        val winner = bestChoice.source
        val order = bestChoice.priority

        // Sources are grouped by ordinal: 0-1 primary open, 2-3 secondary open, 4 native
        when (winner.ordinal) {
            0, 1 -> {
                val adName = PrimarySplash.adName
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                // The winner is recorded before any check below, so it stays recorded even when a
                // later check aborts the show.
                GatherManager.store().recordWinner(adName, winner)
                // The decoded service name is cast to ConnectivityManager; a different service
                // object would throw ClassCastException here.
                val manager = MyApplication.appContext
                    .getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
                // Null capabilities count as offline; if the capability query throws, the older
                // activeNetworkInfo check decides instead.
                val connected = try {
                    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } catch (e: Exception) {
                    e.printStackTrace()
                    val activeNetworkInfo = manager.activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isConnected
                }
                if (!connected) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    listener.onResult()
                    return
                }
                // Each check from here on exits through listener.onResult() and return, so only
                // one outcome reaches the caller.
                if (!AdGate.enabled) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    listener.onResult()
                    return
                }
                // Only the not-ready exit logs an AdShowCallback event with the placement; the
                // other early exits log nothing.
                if (!GatherManager.store().isPrimaryReady(tag)) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    AdShowCallback.logEvent(timestamp, adName, placement)
                    listener.onResult()
                    return
                }
                // The platform filter is checked again here even though it shaped the request
                // above, so a filter change between the two calls still blocks the show.
                if (!ProductFilter.shouldShow(AdPlatform.PRIMARY)) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    listener.onResult()
                    return
                }
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                AdShowCallback.logEvent(timestamp, adName, StringDecoder.decode("", ""))
                // The same analytics event is sent in all three branches; the two flag values
                // depend on whether at least two sources had a price, and order is sent as text.
                Analytics.logEvent(
                    StringDecoder.decode("", ""),
                    mapOf(
                        StringDecoder.decode("", "") to adName,
                        StringDecoder.decode("", "") to (if (isMultiSource) StringDecoder.decode("", "") else StringDecoder.decode("", "")),
                        StringDecoder.decode("", "") to (if (isMultiSource) StringDecoder.decode("", "") else StringDecoder.decode("", "")),
                        StringDecoder.decode("", "") to order.toString()
                    )
                )
                // The caller's listener is wrapped twice, first in ListenerAdapter and then in
                // TrackingAdListener, and the result goes into the holder passed to the show call.
                val adListener = TrackingAdListener(true, adName, order, ListenerAdapter(listener, 1))
                GatherManager.store().showPrimaryOpen(tag, activity, adName, AdMode.OPEN, bestChoice, AdListenerCallbackHolder(adListener, 4))
            }
            2, 3 -> {
                val adName = SecondarySplash.adName
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                // Unlike the primary branch, this records through GatherManager directly rather
                // than through store().
                GatherManager.recordSecondaryWinner(adName, winner)
                val manager = MyApplication.appContext
                    .getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
                val connected = try {
                    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } catch (e: Exception) {
                    e.printStackTrace()
                    val activeNetworkInfo = manager.activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isConnected
                }
                if (!connected) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    listener.onResult()
                    return
                }
                if (!AdGate.enabled) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    listener.onResult()
                    return
                }
                if (!GatherManager.store().isSecondaryReady(tag)) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    AdShowCallback.logEvent(timestamp, adName, placement)
                    listener.onResult()
                    return
                }
                if (!ProductFilter.shouldShow(AdPlatform.SECONDARY)) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    listener.onResult()
                    return
                }
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                AdShowCallback.logEvent(timestamp, adName, StringDecoder.decode("", ""))
                Analytics.logEvent(
                    StringDecoder.decode("", ""),
                    mapOf(
                        StringDecoder.decode("", "") to adName,
                        StringDecoder.decode("", "") to (if (isMultiSource) StringDecoder.decode("", "") else StringDecoder.decode("", "")),
                        StringDecoder.decode("", "") to (if (isMultiSource) StringDecoder.decode("", "") else StringDecoder.decode("", "")),
                        StringDecoder.decode("", "") to order.toString()
                    )
                )
                val callback = TrackingAdListener(true, adName, order, ResultAdapter(listener, 1))
                // The secondary show call gets its callback through ComparatorAdapter rather than
                // the holder type the primary branch uses.
                GatherManager.store().showSecondaryOpen(tag, activity, adName, AdMode.OPEN, bestChoice, ComparatorAdapter(callback))
            }
            4 -> {
                val adName = NativeSplash.adName
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                // Only the ad name is recorded for the native source, not the winning source
                // value.
                GatherManager.recordNativeWinner(adName)
                val manager = MyApplication.appContext
                    .getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
                val connected = try {
                    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } catch (e: Exception) {
                    e.printStackTrace()
                    val activeNetworkInfo = manager.activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isConnected
                }
                if (!connected) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    listener.onResult()
                    return
                }
                if (!AdGate.enabled) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    listener.onResult()
                    return
                }
                if (!GatherManager.store().isNativeReady(tag)) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    AdShowCallback.logEvent(timestamp, adName, placement)
                    listener.onResult()
                    return
                }
                if (!ProductFilter.shouldShow(AdPlatform.NATIVE)) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    listener.onResult()
                    return
                }
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                AdShowCallback.logEvent(timestamp, adName, StringDecoder.decode("", ""))
                Analytics.logEvent(
                    StringDecoder.decode("", ""),
                    mapOf(
                        StringDecoder.decode("", "") to adName,
                        StringDecoder.decode("", "") to (if (isMultiSource) StringDecoder.decode("2CIdritQ\n", "") else StringDecoder.decode("", "")),
                        StringDecoder.decode("", "") to (if (isMultiSource) StringDecoder.decode("", "") else StringDecoder.decode("", "")),
                        StringDecoder.decode("", "") to order.toString()
                    )
                )
                // The handler carries the tag, the chosen request and the caller's listener, so
                // the result is reported from the native screen.
                val handler = ActionLauncher(tag, bestChoice, listener)
                // The handler goes into a static field before the activity starts, so
                // AnfsonActivity can find it when it opens; swapping these two steps would start
                // it with the old value.
                AnfsonActivity.nativeAd = handler
                activity.startActivity(Intent(activity, AnfsonActivity::class.java))
            }
            else -> {
                // Any ordinal above 4 takes the same skip path as an unpriced winner.
                PrimarySplash.skip(tag, placement, timestamp, listener)
            }
        }
    }

    /**
     * Waits for a splash load while reporting progress from 0 to 1, and returns one of several
     * decoded strings for loaded, failed or timed out.
     */
    suspend fun pollProgress(
        tag: String,
        listener: SplashLoader.ProgressListener
    ): String {
        val primaryEnabled = ProductFilter.shouldShow(AdPlatform.PRIMARY)
        val secondaryEnabled = ProductFilter.shouldShow(AdPlatform.SECONDARY)
        // FlagCheck and PriceCache are invoked as functions on every poll, so each loop step
        // re-reads the current load and failure state.
        val isLoaded = FlagCheck(primaryEnabled, tag, secondaryEnabled)
        val failureCheck = PriceCache(tag)

        // An ad already loaded on entry returns after a fixed 500 ms pause with no progress
        // updates.
        if (isLoaded()) {
            delay(500L)
            return StringDecoder.decode("", "")
        }
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // Time is counted by adding 50 per step, not read from a clock, so the real wait can run
        // longer when the checks or delay take extra time.
        val totalMs = 4000
        val totalTimeoutMs = 12000

        // First phase fills the progress up to 70%
        var ms = 0
        // This phase ends early only on failure; a load alone does not stop it, so a loaded ad
        // still waits out the full 4000 ms (80 steps).
        while (ms < totalMs) {
            val loaded = isLoaded()
            val failed = failureCheck()
            if (failed) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                // On failure, the returned string still depends on whether the ad had loaded by
                // then.
                return if (loaded) StringDecoder.decode("", "")
                else StringDecoder.decode("", "")
            }
            delay(50L)
            ms += 50
            // After 2000 ms this reports 2000 / 4000 × 0.7 = 0.35, and the phase ends at 0.7.
            listener.onProgress(ms.toFloat() / totalMs.toFloat() * 0.7f)
        }

        // Second phase covers the remaining 30% until the overall timeout
        val extendedMs = totalTimeoutMs - totalMs
        // With the numbers above this phase lasts 12000 − 4000 = 8000 ms, which is 160 steps of 50
        // ms.
        var extMs = 0
        while (extMs < extendedMs) {
            val loaded = isLoaded()
            val failed = failureCheck()
            // Here a load ends the wait as well, and a load takes precedence when both flags are
            // true.
            if (loaded || failed) {
                return if (loaded) StringDecoder.decode("", "")
                else StringDecoder.decode("", "")
            }
            delay(50L)
            extMs += 50
            // Halfway, at extMs 4000, this reports 4000 / 8000 × 0.3 + 0.7 = 0.85, and it reaches
            // 1.0 on the last step.
            listener.onProgress(extMs.toFloat() / extendedMs.toFloat() * 0.3f + 0.7f)
        }
        // Reached only on timeout; progress is set to exactly 1.0 before the timeout string is
        // returned.
        listener.onProgress(1.0f)
        return StringDecoder.decode("", "")
    }
}
