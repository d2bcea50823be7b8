/*
 * Holds the suspended state of BidLoader.loadAd. The item and loader fields keep values across a
 * suspension, and invokeSuspend stores the resumed result and re-enters loadAd with this object.
 */
package app.ads2;

import admodel.AdConfigSet;

import org.jetbrains.annotations.NotNull;

public final class SuspendContinuation extends v5.d_2 {
    public AdConfigSet item;

    public BidLoader loader;

    public Object result;
    public int label;
    public final BidLoader outer;

    public SuspendContinuation(BidLoader bidLoader, v5.d_2 continuation) {
        super(continuation);
        this.outer = bidLoader;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit of label marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return BidLoader.loadAd(this.outer, this);
    }
}
