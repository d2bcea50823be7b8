/*
 * Holds the resume state for a suspended BidManager2.loadBid call and re-enters it with this
 * continuation when resumed.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

import app.coroutines.Continuation2;

public final class ResumeContinuation2 extends Continuation2 {
    public BidManager2 manager;
    public final BidManager2 bidManager;
    public Object result;
    public int label;

    public ResumeContinuation2(BidManager2 bidManager2, Continuation2 continuation2) {
        super(continuation2);
        this.bidManager = bidManager2;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption so loadBid continues from the saved label
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return BidManager2.loadBid(this.bidManager, null, this);
    }
}
