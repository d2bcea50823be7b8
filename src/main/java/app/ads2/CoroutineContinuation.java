/*
 * Keeps BidWorker.loadAndBid's state while it is suspended. On resumption it stores the result,
 * flags label and re-enters loadAndBid with itself, while flowOwner holds that method's working
 * state in between.
 */
package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class CoroutineContinuation extends ContinuationImpl {
    public BidWorker flowOwner;
    public Object result;
    public int label;
    public final BidWorker owner;

    public CoroutineContinuation(BidWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = worker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resumed call, and the lower bits keep the state index.
        this.label |= Integer.MIN_VALUE;
        return BidWorker.loadAndBid(this.owner, this);
    }
}
