/*
 * Holds the suspension state of BidWorker.loadBidsFromPool; it carries the worker and the resumed
 * value, and on resumption calls back into that method with itself.
 */
package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class FetchContinuation extends ContinuationImpl {
    public BidWorker loader;
    public int label;
    public Object result;
    public final BidWorker host;





    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flagging label's sign bit marks this instance as a resumption, so the state machine
        // reuses its saved label.
        this.label |= Integer.MIN_VALUE;
        return BidWorker.loadBidsFromPool(this.host, null, null, this);
    }

    public FetchContinuation(BidWorker host, ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    
}
