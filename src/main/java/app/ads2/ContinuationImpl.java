/*
 * Holds the suspended state of BidWorker.runBidding between resumptions. The list, iterator and
 * index fields keep its loop position while it waits.
 */
package app.ads2;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ContinuationImpl extends v5.d_2 {
    public BidWorker bidWorker;
    public List items;
    public Iterator iterator;
    public int index;
    public Object result;
    public int label;
    public final BidWorker outer;

    public ContinuationImpl(BidWorker bidWorker, v5.d_2 continuation) {
        super(continuation);
        this.outer = bidWorker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption before runBidding is
        // re-entered with this object.
        label |= Integer.MIN_VALUE;
        return outer.runBidding(this);
    }
}
