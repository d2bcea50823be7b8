/*
 * A suspension frame for BidWorker.settleAuctions: on resumption it stores the result, marks label
 * and calls settleAuctions again with itself and a null second argument.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class InterstitialLoadContinuation extends ContinuationImpl2 {

    public final BidWorker adLoader;
    public BidWorker owner;
    public int label;
    public Object result;

    public InterstitialLoadContinuation(BidWorker adLoader, ContinuationImpl2 continuation) {
        super(continuation);
        this.adLoader = adLoader;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit lets the re-entered method tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return BidWorker.settleAuctions(adLoader, null, this);
    }
}
