/*
 * Handles TradPlus bid and load events for one AdItem with the same counting and C2S reporting as
 * the TopOn callback. Count, max price, bean and resume flag live in shared Ref holders and an
 * AtomicBoolean passed in. The continuation is resumed once: through `m` on a successful load or
 * when the last bid answers, and through `W` on a load result. Load results complete the first
 * matching `tradplusPending` entry's `done` without removing it.
 */
package app.ads2

import app.model.AdItem
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import java.util.concurrent.atomic.AtomicBoolean

class TradplusBidCallback(
    val adapter: BidManager2,
    val resumed: AtomicBoolean,
    val continuation: W6.r_2,
    val adInfo: AdItem,
    val pendingCount: Ref.IntRef,
    val maxPrice: Ref.DoubleRef,
    val adBeanRef: Ref.ObjectRef<AdBean>
) : BidManager2.BidListener() {

    override fun onTradplusLoaded(loaded: Boolean) {
        // A successful load can resume before every bid has answered.
        if (loaded == true && !resumed.getAndSet(true)) {
            continuation.m(Unit)
        }
    }

    override fun onTradplusBidStart(adSourceId: String?, info: String?) {
        // Null or empty source ids are not counted; the same early returns in success and failure
        // keep the count balanced.
        if (adSourceId != null && adSourceId.isNotEmpty()) {
            pendingCount.element++
        }
    }

    override fun onTradplusBidSuccess(price: Double, adSourceId: String?) {
        if (adSourceId == null || adSourceId.isEmpty()) return
        maxPrice.element = maxOf(maxPrice.element, price)
        pendingCount.element--
        
        val cheapest = adInfo
        val manager = adapter
        // Records the running maximum, not this bid's price. Example: bids 1.0 then 0.7 record 1.0
        // both times.
        manager.recordPrice(maxPrice.element, cheapest.id, "")
        
        if (pendingCount.element == 0) {
            val adBean = adBeanRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property adBean has not been initialized")
            val temp = manager.tradplusNotifies.get(adBean.id.toString())
            if (temp != null) {
                if (BidManager2.useBidPrice(manager)) {
                    if (maxPrice.element > 0.0) {
                        // Reports a randomly lowered share of the best bid
                        val k = Random.nextDouble(0.6, 0.99)
                        temp.onC2SSuccess(k * maxPrice.element)
                    } else {
                        temp.onC2SFailed()
                    }
                } else {
                    temp.onC2SSuccess(BidManager2.priceFor(manager, cheapest.id, 2))
                }
            }
            // Resumes only after the notifier has been given its result.
            if (!resumed.getAndSet(true)) {
                continuation.m(Unit)
            }
        }
    }

    override fun onTradplusBidFailed(adSourceId: String?) {
        // Ignores uncounted sources, mirroring `onTradplusBidStart`.
        if (adSourceId == null || adSourceId.isEmpty()) return
        pendingCount.element--
        if (pendingCount.element == 0) {
            val manager = adapter
            val adBean = adBeanRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property adBean has not been initialized")
            val temp = manager.tradplusNotifies.get(adBean.id.toString())
            if (temp != null) {
                if (BidManager2.useBidPrice(manager)) {
                    if (maxPrice.element > 0.0) {
                        // Reports a randomly lowered share of the best bid
                        val k = Random.nextDouble(0.6, 0.99)
                        temp.onC2SSuccess(k * maxPrice.element)
                    } else {
                        temp.onC2SFailed()
                    }
                } else {
                    temp.onC2SSuccess(BidManager2.priceFor(manager, adInfo.id, 2))
                }
            }
            if (!resumed.getAndSet(true)) {
                continuation.m(Unit)
            }
        }
    }

    override fun onLoadFailed(
        bean: AdBean?,
        item: AdItem?,
        code: Int,
        message: String?
    ) {
        super.onLoadFailed(bean, item, code, message)
        // Load results resume through `W`, while bid completion and successful loads resume
        // through `m`.
        if (!resumed.getAndSet(true)) {
            continuation.W(Unit)
        }
        // The matching entry's `done` is completed, but the entry stays in `tradplusPending`.
        val cheapest = adapter.tradplusPending.firstOrNull { it.adId == adInfo.id }
        if (cheapest != null) {
            cheapest.done.W(Unit)
        }
    }

    override fun onLoaded(
        bean: AdBean?,
        item: AdItem?
    ) {
        super.onLoaded(bean, item)
        if (!resumed.getAndSet(true)) {
            continuation.W(Unit)
        }
        val cheapest = adapter.tradplusPending.firstOrNull { it.adId == adInfo.id }
        if (cheapest != null) {
            cheapest.done.W(Unit)
        }
    }
}
