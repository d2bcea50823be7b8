/*
 * Holds the suspended state of BidWorker.settleAuctions. invokeSuspend records the resumed result,
 * flags the label and calls settleAuctions again with null inputs and this object.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class SuspendPairContinuation extends v5.d_2 {
    public BidWorker worker;
    public Object result;
    public int label;
    public final BidWorker outer;

    public SuspendPairContinuation(BidWorker bidWorker, v5.d_2 continuation) {
        super(continuation);
        this.outer = bidWorker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.settleAuctions(null, null, this);
    }
}
