/*
 * Holds the suspended state of BidWorker.filterNewBids, including the iterator it was walking. On
 * resumption it stores the result, flags the frame as resumed by setting the sign bit of label,
 * and calls filterNewBids with itself so it continues from the saved state.
 */
package app.ads2;

import coroutineimpl.ContinuationImpl;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class IteratorContinuation2 extends ContinuationImpl {
    public BidWorker savedWorker;
    public Object result;
    public final BidWorker owner;
    public int label;
    public Iterator iterator;

    public IteratorContinuation2(BidWorker bidWorker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = bidWorker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.filterNewBids(this);
    }
}
