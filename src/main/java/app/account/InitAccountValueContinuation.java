/*
 * Continuation for the suspending runSampling call on owner; label marks the resume point, and the
 * long and list fields keep values across a suspension.
 */
package app.account;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
    c = "com.seldetix.noaa.core.account.AccountMoveManager",
    f = "AccountMoveManager.kt",
    l = {56, 74, 83},
    m = "initAccountValue"
)
public final class InitAccountValueContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public long inputLong0;
    public ArrayList inputObject0;
    public final UsageSampler owner;

    public InitAccountValueContinuation(UsageSampler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit flags a resumption, then runSampling is re-entered with this object to
        // continue from label.
        this.label |= Integer.MIN_VALUE;
        return owner.runSampling(this);
    }
}
