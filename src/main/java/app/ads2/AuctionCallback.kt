/*
 * Relays lifecycle events from ad sessions into a WaterfallBidder and its cache, config and
 * waiting phases. A load caches the session unless it is fallback-eligible, and holds
 * bidder-backed sessions in bannerItems until a request settles who lost. A render error removes
 * that config from the shared bidders list, then either releases phase one or hands the rest to
 * fillSlot. Revenue and error-code reports keep fallbackPrice as a running maximum and release
 * phase two. The reported flag makes reportRevenue call onTimeout only when no earlier report has
 * done so.
 */
package app.ads2

import app.models.AdConfigSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AuctionCallback(
    private val manager: WaterfallBidder,
    private val bidders: MutableList<AdConfigSet>
) : AdEventListener2 {
    /**
     * Set by reportErrorCode, reportRevenueAt and reportRevenue; only reportRevenue reads it.
     */
    private var reported = false

    /**
     * Phase one is released on both the success and the exception path, so a waiter is not left
     * blocked by a failed load.
     */
    override fun onAdLoaded2(session: AdSession3, item: AdConfigSet?) {
        try {
            if (!manager.isFallbackEligible(session.adData)) {
                manager.cache.put(manager.placementId, session)
            }
            if (session.adData.bidder != null) {
                manager.bannerItems.add(session)
            }
            // Pool updates run on the main thread without being awaited, and their failures are
            // swallowed, so they never reach the catch below.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    AdSessionCache.setPoolAdData(session)
                    if (session.adData.networkType == 2) {
                        AdSessionCache.cacheRewardVideoAd(session.adData)
                    }
                } catch (_: Exception) {
                }
            }
            manager.config.loaded = true
            manager.cache.update()
            manager.releasePhaseOne()
        } catch (e: Throwable) {
            e.printStackTrace()
            manager.releasePhaseOne()
        }
    }

    override fun setLoaded(isLoaded: Boolean) {
    }

    override fun reportErrorCode(code: Int) {
        // Any other code is ignored.
        if (code == 4) {
            manager.onTimeout()
            manager.releasePhaseTwo()
            reported = true
        }
    }

    override fun reportText(text: String) {
        // Clearing notify after the call turns any later reportText into a no-op through the safe
        // call.
        manager.notify?.onToponCustomUnReady()
        manager.notify = null
    }

    override fun setReady(isReady: Boolean) {
    }

    override fun reportStatus(status: Int) {
    }

    override fun reportRevenue(revenue: Double) {
        // Running maximum: with fallbackPrice 0.5, a report of 0.3 keeps 0.5 and a report of 0.8
        // raises it to 0.8.
        if (revenue > manager.fallbackPrice) {
            manager.fallbackPrice = revenue
        }
        manager.releasePhaseTwo()
        if (!reported) {
            reported = true
            manager.onTimeout()
        }
    }

    override fun reportDismissed(reason: String) {
    }

    override fun reportRevenueAt(revenue: Double, code: Int) {
        // Unlike reportRevenue, this calls onTimeout whether or not an earlier report did.
        if (code == 4) {
            if (revenue > manager.fallbackPrice) {
                manager.fallbackPrice = revenue
            }
            manager.onTimeout()
            manager.releasePhaseTwo()
            reported = true
        }
    }

    override fun notifyEvent(event: String) {
    }

    override fun notifyEventWithValue(event: String, value: String) {
    }

    override fun reportBid(price: Double, network: String) {
    }

    override fun notifyAdData(config: AdConfigSet) {
    }

    override fun onAdClosed2(session: AdSession3) {
    }

    override fun onAdExpired(session: AdSession3) {
    }

    override fun onAdShown(session: AdSession3) {
        if (!manager.isFallbackEligible(session.adData)) {
            manager.cache.put(manager.placementId, session)
        }
    }

    override fun onAdRequested(session: AdSession3, item: AdConfigSet?) {
        // Same condition as reportFailure, but here the config state itself is updated.
        if (manager.config.isEnabled && manager.config.isReady && item != null && item.networkType == 22) {
            GlobalScope.launch(Dispatchers.Main) { manager.config.updateState(true) }
        }
        session.adData.bidder?.callback?.onAdReady(session.adData)
        // Tell every cheaper pending bidder that it lost to this one
        synchronized(manager.bannerItems) {
            for (existing in manager.bannerItems) {
                // Only strictly cheaper sessions are told they lost; at equal prices of 1.0 and
                // 1.0, neither is notified.
                if (existing.adData.id != session.adData.id && existing.adData.price < session.adData.price) {
                    existing.adData.bidder?.callback?.onAdShowRequest(existing.adData, session.adData, BidLossReason.LOST_TO_HIGHER_BIDDER)
                }
            }
            // Clearing the list means each pending session is notified at most once.
            manager.bannerItems.clear()
        }
    }

    override fun onAdRendered(
        session: AdSession3,
        item: AdConfigSet?,
        errorCode: Int,
        errorMsg: String?
    ) {
        try {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    session.adData.adId?.let { _ ->
                        FailedAdRepository.save(session.adData)
                    }
                } catch (_: Exception) {
                }
            }
            // A render error is reported to the session's own bidder as an internal loss, with no
            // winner.
            session.adData.bidder?.callback?.onAdShowRequest(session.adData, null, BidLossReason.INTERNAL)
            // Removal and the emptiness check share one lock, so both see the same list state even
            // when failures overlap.
            val allComplete = synchronized(bidders) {
                bidders.remove(session.adData)
                bidders.isEmpty()
            }
            if (allComplete) {
                manager.releasePhaseOne()
            } else {
                manager.fillSlot(bidders)
            }
            manager.cache.update()
        } catch (e: Throwable) {
            e.printStackTrace()
            manager.releasePhaseOne()
        }
        // Runs outside the try block, so it also runs after an exception.
        if (session.adData.networkType == 26) {
            manager.releasePhaseTwo()
        }
    }

    override fun reportFailure(
        code: Int,
        item: AdConfigSet?,
        errorMsg: String
    ) {
        val config = manager.config
        if (config.isEnabled && config.isReady && item != null && item.networkType == 22) {
            GlobalScope.launch(Dispatchers.Main) { updateSdkInteractionState(true, false, 0L) }
        }
    }
}
