/*
 * Holds the resume state for a suspended BidManager2.loadConfigs call, including two config sets
 * and a stage object kept across suspension.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

import app.adsdk.AdConfigSet;
import app.coroutines.Continuation2;

public final class ResumeContinuation22 extends Continuation2 {
    public final BidManager2 bidManager;
    public Object result;
    public int label;
    public AdConfigSet first;
    public AdConfigSet second;
    public Object stage;

    public ResumeContinuation22(BidManager2 bidManager2, Continuation2 continuation) {
        super(continuation);
        this.bidManager = bidManager2;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells loadConfigs that this is a resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return BidManager2.loadConfigs(this.bidManager, this);
    }
}
