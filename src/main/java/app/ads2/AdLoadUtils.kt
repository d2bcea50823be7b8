/*
 * Loads the bidder's selected ad configs and waits on the bidder's phase-one latch until the loads
 * are released. On Wi-Fi it loads one config at a time, with a fresh one-count latch per config.
 * Otherwise it starts every load one second apart and then waits once on a latch sized to the
 * list. filterApplovinItems must run first: it fills the selection and sets isRunning, which
 * loadAll checks before it does anything.
 */
package app.ads2

import app.models.AdConfigSet
import app.webmessage.ListUtils

import kotlinx.coroutines.delay

import java.util.ArrayList
import java.util.concurrent.CountDownLatch

object AdLoadUtils {
    suspend fun loadAll(result: WaterfallBidder) {
        if (!result.isRunning) return
        val isWifiConnected = NetworkUtils.isConnectedToWifi()
        val items = result.selectedItems
        // With three items on Wi-Fi, three latches are created in turn, and the next load starts
        // only after the previous latch reaches zero.
        if (isWifiConnected) {
            for (item in items) {
                result.phaseOneLatch = CountDownLatch(1)
                val loadStarted = loadIfNotCached(result, item)
                // A cached item never triggers a load callback, so the latch is released here.
                // Without this, await would block for that item.
                if (!loadStarted) {
                    result.releasePhaseOne()
                }
                try {
                    result.phaseOneLatch?.await()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return
        }
        // With four items the latch starts at 4, and each load or cache skip counts it down once.
        // An empty list gives a zero latch, so await returns at once.
        result.phaseOneLatch = CountDownLatch(items.size)
        for (item in items) {
            val loadStarted = loadIfNotCached(result, item)
            if (!loadStarted) {
                result.releasePhaseOne()
            }
            delay(1000)
        }
        try {
            result.phaseOneLatch?.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun filterApplovinItems(result: WaterfallBidder, remoteConfigResponseItems: ArrayList<AdConfigSet>) {
        // The flag is read from the "data3" config string only on the first call. It is then
        // stored in AdFlags, so later calls reuse it even if the config changes.
        val applovinEnabled = AdFlags.applovinEnabled
            ?: kotlin.text.t_2.o(ConfigStore.getString("data3") ?: "", "applovin_int", false)
                .also { AdFlags.applovinEnabled = it }
        if (applovinEnabled) {
            val selectedItems = result.selectedItems
            val unsortApplovinItems = ListUtils.createList(selectedItems)
            for (item in remoteConfigResponseItems) {
                // Only remote entries of type 20 are taken.
                if (item.type == 20) unsortApplovinItems.add(item)
            }
            selectedItems.addAll(unsortApplovinItems)
            // ResultComparator(0) orders the merged list. A list of zero or one items is left as
            // it is.
            if (selectedItems.size > 1) selectedItems.sortWith(ResultComparator(0))

            // An empty selection stops the bidder, so a later loadAll returns at once.
            result.isRunning = selectedItems.isNotEmpty()
        } else result.isRunning = false
    }

    // Starts loading the item unless an ad with the same id is already cached; returns whether it started.
    fun loadIfNotCached(result: WaterfallBidder, item: AdConfigSet): Boolean {
        // Matching is by config id among ads already loaded under the bidder's adKey.
        val cached = result.adCache.getLoadedAds(result.adKey).firstOrNull { it.config.id == item.id }
        if (cached != null) {
            return false
        }
        // A one-element list wraps the item because loadConfigs takes a list.
        val list = ArrayList<AdConfigSet>()
        list.add(item)
        result.loadConfigs(list)
        return true
    }
}
