/*
 * Handles TopOn bid and load events for one AdItem. Bid starts with code below 100 raise
 * `pendingCount`, and successes and failures lower it; successes also update `maxPrice` and record
 * each price. When the count returns to zero, the C2S notifier keyed by the bean id receives a
 * price or a failure. Load events release the matching `toponPending` entry, and the first of
 * `onLoaded`/`onLoadFailed` resumes the continuation. Every bid event re-dispatches `resultFlag`
 * to the listener.
 */
package app.ads2

import app.model.AdItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import java.util.concurrent.atomic.AtomicBoolean

class ToponBidCallback(
    val adapter: BidManager2,
    val resultFlag: Ref.BooleanRef,
    val listener: UnitSupplier,
    val adInfo: AdItem,
    val adBeanRef: Ref.ObjectRef<AdBean>,
    val continuation: Continuation<Unit>
) : BidManager2.BidListener() {

    /**
     * Reaches zero again only after every counted bid start has answered.
     */
    var pendingCount = 0
    /**
     * Starts at 0.0, so a round with no successes reports `onC2SFailed`.
     */
    var maxPrice = 0.0
    /**
     * Ensures the continuation is resumed at most once across both load callbacks.
     */
    val resumed = AtomicBoolean(false)

    override fun onToponBidSuccess(price: Double, code: Int) {
        // Codes of 100 or more are neither counted nor priced but still dispatch below.
        if (code < 100) {
            maxPrice = Math.max(maxPrice, price)
            pendingCount--
            
            val cheapest = adInfo
            val manager = adapter
            manager.recordPrice(price, cheapest.id, "")
            
            // Example: two starts give count 2; success at 1.2 gives 1; a failure gives 0, and the
            // failure handler reports using maxPrice 1.2.
            if (pendingCount == 0) {
                // `adBeanRef` must be filled before the last bid answers; otherwise this throws.
                val adBean = adBeanRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property adBean has not been initialized")
                val temp = manager.toponNotifies.get(adBean.id.toString())
                if (temp != null) {
                    // With bid price on, for example maxPrice 2.0 and k 0.75 give 1.5. Otherwise
                    // the price comes from `priceFor` with the item id and 2.
                    if (BidManager2.useBidPrice(manager)) {
                        if (maxPrice > 0.0) {
                            // Reports a randomly lowered share of the best bid
                            val k = Random.nextDouble(0.6, 0.99)
                            temp.onC2SSuccess(k * maxPrice)
                        } else {
                            temp.onC2SFailed()
                        }
                    } else {
                        temp.onC2SSuccess(BidManager2.priceFor(manager, cheapest.id, 2))
                    }
                }
            }
        }
        // Runs after every success event, whatever its code.
        AdResponseParser.dispatch(resultFlag.element, listener)
    }

    override fun onToponLoaded(loaded: Boolean) {
        // Only true sets the flag, so a later false never clears an earlier true.
        if (loaded == true) {
            resultFlag.element = true
        }
        val manager = adapter
        // Only the first entry with this item's id is removed and its `done` completed.
        val cheapest = manager.toponPending.firstOrNull { it.adId == adInfo.id }
        if (cheapest != null) {
            manager.toponPending.remove(cheapest)
            cheapest.done.W(Unit)
        }
    }

    override fun onToponBidStart(code: Int) {
        if (code < 100) {
            pendingCount++
        }
        AdResponseParser.dispatch(resultFlag.element, listener)
    }

    override fun onLoadFailed(
        bean: AdBean?,
        item: AdItem?,
        code: Int,
        message: String?
    ) {
        super.onLoadFailed(bean, item, code, message)
        val manager = adapter
        val cheapest = manager.toponPending.firstOrNull { it.adId == adInfo.id }
        if (cheapest != null) {
            manager.toponPending.remove(cheapest)
            cheapest.done.W(Unit)
        }
        // A failure releases the pending entry before resuming, unlike `onLoaded`, which leaves
        // `toponPending` untouched.
        if (!resumed.getAndSet(true)) {
            continuation.resume(Unit)
        }
    }

    override fun onLoaded(
        bean: AdBean?,
        item: AdItem?
    ) {
        super.onLoaded(bean, item)
        if (!resumed.getAndSet(true)) {
            continuation.resume(Unit)
        }
    }

    override fun onToponBidFailed(code: Int) {
        if (code < 100) {
            pendingCount--
            if (pendingCount == 0) {
                val manager = adapter
                val adBean = adBeanRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property adBean has not been initialized")
                val temp = manager.toponNotifies.get(adBean.id.toString())
                if (temp != null) {
                    if (BidManager2.useBidPrice(manager)) {
                        if (maxPrice > 0.0) {
                            // Reports a randomly lowered share of the best bid
                            val k = Random.nextDouble(0.6, 0.99)
                            temp.onC2SSuccess(k * maxPrice)
                        } else {
                            temp.onC2SFailed()
                        }
                    } else {
                        temp.onC2SSuccess(BidManager2.priceFor(manager, adInfo.id, 2))
                    }
                }
            }
        }
        AdResponseParser.dispatch(resultFlag.element, listener)
    }
}
