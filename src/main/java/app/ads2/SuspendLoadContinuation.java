/*
 * A suspension frame for BidWorker.runBidRound: on resumption it stores the result, marks label
 * and calls runBidRound again with itself. The owner and items fields are not touched here.
 */
package app.ads2;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class SuspendLoadContinuation extends ContinuationImpl2 {

    public final BidWorker adLoader;
    public BidWorker owner;
    public ArrayList items;
    public int label;
    public Object result;

    public SuspendLoadContinuation(BidWorker adLoader, ContinuationImpl2 continuation) {
        super(continuation);
        this.adLoader = adLoader;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit lets runBidRound tell a resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        return adLoader.runBidRound(this);
    }
}
