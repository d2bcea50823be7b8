/*
 * Holds the suspended state of BidCollector.collect, keeping its value and iterator across a
 * suspension.
 */
package app.ads2;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class SuspendIteratorContinuation extends v5.d_2 {
    public BidCollector collector;
    public Object value;
    public Iterator iterator;
    public Object result;
    public int label;
    public final BidCollector outer;

    public SuspendIteratorContinuation(BidCollector bidCollector, v5.d_2 continuation) {
        super(continuation);
        this.outer = bidCollector;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first two arguments are passed as null. Only this object carries the saved state and
        // the result back into collect.
        return this.outer.collect(null, null, this);
    }
}
