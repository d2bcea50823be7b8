/*
 * Extension functions on BidWorker that gather AppLovin-type ad configs into expectedBids and then
 * request bids for them. collectCandidates sets cacheOnly, and dispatchPending reads it.
 * dispatchPending does nothing until collectCandidates has left cacheOnly true. canShowAd skips
 * units that already hold a session for the placement.
 */
package app.ads2

import app.adconfig.AdConfigSet
import app.webmessage.ListUtils

suspend fun BidWorker.dispatchPending() {
    if (!cacheOnly) {
        return
    }
    if (!AdRuntime.isReady()) {
        W6.J_2.d(ClearSuspendAction(this, null))
    } else {
        expectedBids.forEach { bid ->
            canShowAd(bid)
        }
    }
}

fun BidWorker.collectCandidates(list: ArrayList<AdConfigSet>) {
    // The flag is read from config only on the first call and then cached in AdNetworkMapper.
    // Later calls reuse it even if the config changes.
    val appLovin = AdNetworkMapper.appLovinIntEnabled ?: run {
        val configValue = ConfigStore.getString("data3")
        (configValue ?: "").contains("applovin_int").also { contains ->
            AdNetworkMapper.appLovinIntEnabled = contains
        }
    }
    if (appLovin) {
        val candidates = expectedBids
        val filtered = ListUtils.newListFrom(candidates)
        list.forEach { bid ->
            if (bid.networkType == 20) {
                filtered.add(bid)
            }
        }
        candidates.addAll(filtered)
        val bids: ArrayList<AdConfigSet> = expectedBids
        if (bids.size > 1) {
            bids.sortWith(SortComparator2(2))
        }
        // An empty result leaves cacheOnly false, so dispatchPending returns at once.
        cacheOnly = bids.isNotEmpty()
    } else {
        cacheOnly = false
    }
}

suspend fun BidWorker.canShowAd(candidate: AdConfigSet): Boolean {
    // Skip units that already have a session for this placement
    val isCached = strategyStore.getSessions(placementId).any { adItem -> adItem.adData.unitId == candidate.unitId }
    // A matching unit returns false without requesting a bid.
    return if (isCached) {
        false
    } else {
        requestBid(candidate)
        true
    }
}
