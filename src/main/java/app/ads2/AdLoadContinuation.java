/*
 * Holds the paused state of BidWorker.loadAd between suspension points. Two ads, a double and the
 * owner are kept in fields, so loadAd can pick up at state when invokeSuspend re-enters it with
 * the resumed value.
 */
package app.ads2;

import app.adsdk.AdItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

/**
 * BidWorker.loadAd 的协程续体。
 */
public final class AdLoadContinuation extends ContinuationImpl {
    public BidWorker savedOwner;
    public AdItem secondAd;
    public AdItem firstAd;
    public double savedValue;
    public Object result;
    public int state;
    public final BidWorker owner;

    public AdLoadContinuation(BidWorker owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Under the usual Kotlin coroutine convention, the sign bit marks this call as a
        // resumption rather than a fresh call to loadAd.
        state |= Integer.MIN_VALUE;
        return owner.loadAd(this);
    }
}
