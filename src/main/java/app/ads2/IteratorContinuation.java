/*
 * Keeps AdDispatcher.dispatchPending's state while it is suspended. On resumption it stores the
 * result, flags label with the sign bit, and re-enters dispatchPending, which finds its collector
 * and pending iterator in these fields.
 */
package app.ads2;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class IteratorContinuation<T extends AdSession3> extends ContinuationImpl {
    public BidWorker collector;
    public Iterator pending;
    public Object lastResult;
    public int label;

    public IteratorContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.lastResult = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, so everything needed on re-entry must come from this
        // continuation's fields.
        return AdDispatcher.dispatchPending(null, this);
    }
}
