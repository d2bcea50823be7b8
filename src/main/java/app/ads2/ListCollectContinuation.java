/*
 * Keeps BidWorker.cacheBids's state while it is suspended. On resumption it saves the result,
 * flags stateBits and re-enters cacheBids on owner with itself, while the pending iterator and
 * flowOwner carry progress in between.
 */
package app.ads2;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class ListCollectContinuation extends ContinuationImpl {
    public BidWorker flowOwner;
    public Iterator pending;
    public Object result;
    public int stateBits;
    public final BidWorker owner;

    public ListCollectContinuation(BidWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = worker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks re-entry, and the lower bits keep the state index.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.cacheBids(null, this);
    }
}
