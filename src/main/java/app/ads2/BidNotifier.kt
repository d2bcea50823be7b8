/*
 * Tracks the bids of one ad source during a load. onBidRequest counts each bid in, and
 * onBidSuccess and onBidFailed count it out, with successes also raising maxPrice. When the count
 * returns to zero, the ToponStrategy1Notify stored under the request's requestId receives a final
 * price or a failure. onBidComplete and onAdLoadFailed release this source's pending request in
 * the owner. The first of onAdLoaded or onAdLoadFailed resumes the continuation. After each bid
 * event, handler is passed to AdResponseParser.runIf together with the ready flag.
 */
package app.ads2

import app.config.AdConfigSet
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.max

class BidNotifier(
    val owner: BidWorker<AdSession3>,
    val ready: Ref.BooleanRef,
    val handler: UnitFunction,
    val adSource: AdConfigSet,
    val request: Ref.ObjectRef<AdSession3>,
    val continuation: t5.b_2<Unit>
) : BidStrategyListener() {
    override fun onBidSuccess(price: Double, code: Int) {
        // Only codes below 100 touch the counter and the price; any other code goes straight to
        // the runIf call.
        if (code < 100) {
            this.maxPrice = max(this.maxPrice, price)
            // Balances the increment made in onBidRequest; the final notify runs only when the
            // count lands exactly on zero.
            this.pendingCount--
            this.owner.reportBidSuccess(price, this.adSource.id, "")

            // get final bid price
            if (this.pendingCount == 0) {
                // request.element must be set before the last pending bid finishes, or this
                // throws.
                val adBean = request.element
                    ?: throw UninitializedPropertyAccessException("lateinit property adBean has not been initialized")
                val toponNotify = this.owner.toponNotifies.get(adBean.requestId.toString() ) as ToponStrategy1Notify?
                if (toponNotify != null) {
                    // With the owner's queue empty, the reported price is G5.c_2.u.d(0.6, 0.99)
                    // times maxPrice, or onC2SFailed if no bid priced above zero. Otherwise
                    // BidWorker.thresholdPrice for this source with argument 2 is reported
                    // instead.
                    if (BidWorker.isQueueEmpty(this.owner)) {
                        if (maxPrice > 0) {
                            toponNotify.onC2SSuccess(G5.c_2.u.d(0.6, 0.99) * maxPrice)
                        } else {
                            toponNotify.onC2SFailed()
                        }
                    } else {
                        toponNotify.onC2SSuccess(BidWorker.thresholdPrice(this.owner, this.adSource.id, 2))
                    }
                }
            }
        }

        AdResponseParser.runIf(ready.element, this.handler)
    }

    /**
     * The flag can only be set to true here; a false argument leaves an earlier true in place.
     */
    override fun onBidComplete(markReady: Boolean) {
        if (markReady) {
            this.ready.element = true
        }

        this.owner.let {
            // Each call removes at most one pending request, the first whose requestId equals this
            // source's id, and then calls W on its proceed value.
            val pendingRequest = it.pendingRequests.firstOrNull { req ->
                req.requestId == this.adSource.id
            }
            if (pendingRequest != null) {
                it.pendingRequests.remove(pendingRequest)
                pendingRequest.proceed.W(Unit)
            }
        }
    }

    override fun onAdLoadFailed(
        session: AdSession3?,
        config: AdConfigSet?,
        code: Int,
        error: String?
    ) {
        // Base handling runs first, then the pending request is released, then the continuation is
        // resumed.
        super.onAdLoadFailed(session, config, code, error)

        this.owner.let {
            val pendingRequest = it.pendingRequests.firstOrNull { req ->
                req.requestId == this.adSource.id
            }
            if (pendingRequest != null) {
                it.pendingRequests.remove(pendingRequest)
                pendingRequest.proceed.W(Unit)
            }
        }

        // bid req fail, resume continuation once
        if (!this.resumed.getAndSet(true)) {
            this.continuation.resumeWith(Unit)
        }
    }

    override fun onAdLoaded(session: AdSession3?, config: AdConfigSet?) {
        super.onAdLoaded(session, config)

        // loaded, resume continuation once
        if (!this.resumed.getAndSet(true)) {
            this.continuation.resumeWith(Unit)
        }
    }

    override fun onBidRequest(code: Int) {
        if (code < 100) {
            this.pendingCount++
        }
        AdResponseParser.runIf(ready.element, this.handler)
    }

    /**
     * Counts like onBidSuccess but never raises maxPrice, so a failing last bid still ends the
     * round using the best earlier price.
     */
    override fun onBidFailed(code: Int) {
        // get final bid price
        if (code < 100) {
            this.pendingCount--
            if (this.pendingCount == 0) {
                val adBean = request.element
                    ?: throw UninitializedPropertyAccessException("lateinit property adBean has not been initialized")
                val toponNotify = this.owner.toponNotifies.get(adBean.requestId.toString() ) as ToponStrategy1Notify?
                if (toponNotify != null) {
                    if (BidWorker.isQueueEmpty(this.owner)) {
                        if (maxPrice > 0) {
                            toponNotify.onC2SSuccess(G5.c_2.u.d(0.6, 0.99) * maxPrice)
                        } else {
                            toponNotify.onC2SFailed()
                        }
                    } else {
                        toponNotify.onC2SSuccess(BidWorker.thresholdPrice(this.owner, this.adSource.id, 2))
                    }
                }
            }
        }
        AdResponseParser.runIf(ready.element, this.handler)
    }

    /**
     * Highest price among successful bids with code below 100. It stays 0.0 when none succeeded,
     * which leads to onC2SFailed when the queue is empty.
     */
    private var maxPrice = 0.0

    private var pendingCount = 0

    private val resumed = AtomicBoolean(false)
}
