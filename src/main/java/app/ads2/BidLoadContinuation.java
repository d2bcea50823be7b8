/*
 * Holds the suspension state of BidWorker.processTopBids, keeping the worker, partial results and
 * last resumed value so that call can continue where it paused.
 */
package app.ads2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class BidLoadContinuation extends ContinuationImpl {
    public BidWorker loader;
    public List results;
    public int label;
    public Object result;
    public final BidWorker host;

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        result = obj;
        // Setting the sign bit of label lets processTopBids recognise this instance as its own
        // resumed continuation and pick up its saved state.
        label |= Integer.MIN_VALUE;
        return BidWorker.processTopBids(host, null, null, this);
    }

    public BidLoadContinuation(final BidWorker paramClass, ContinuationImpl completion) {
        super(completion);
        host = paramClass;
    }

    
}
