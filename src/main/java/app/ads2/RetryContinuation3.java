/*
 * Resumable frame for BidWorker.retry: it has slots for a value and two AdItems, and on resume
 * stores the result, sets label's sign bit and re-enters retry with its worker and itself.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

import app.adtypes.AdItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for BidWorker.retry
public final class RetryContinuation3 extends ContinuationImpl {
    public Object carried;
    public AdItem item;
    public AdItem currentItem;
    public Object result;
    public int label;
    public final BidWorker worker;

    public RetryContinuation3(BidWorker worker, ContinuationImpl cont) {
        super(cont);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BidWorker.retry(this.worker, this);
    }
}
