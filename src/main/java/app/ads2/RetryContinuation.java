/*
 * Continuation that resumes AdLoadUtils.loadAll. Each resumption stores the incoming value in
 * result, sets the top bit of label and re-enters loadAll with a null first argument and this
 * continuation.
 */
package app.ads2;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class RetryContinuation<T extends AdSession3> extends v5.d_2 {
    public Object result;
    public WaterfallBidder bidder;
    public Iterator iterator;
    public int label;

    public RetryContinuation(t5.a_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return AdLoadUtils.loadAll(null, this);
    }
}
