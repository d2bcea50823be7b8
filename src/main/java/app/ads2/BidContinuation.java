/*
 * Resume state for ConfigStore2.fetchConfig. invokeSuspend stores the resumed value, sets the sign
 * bit of state to flag a resumption, and calls fetchConfig on owner with this same object so that
 * it carries on from where it stopped.
 */
package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

/**
 * ConfigStore2.fetchConfig 的协程续体。
 */
public final class BidContinuation extends ContinuationImpl {
    public ConfigStore2 savedOwner;
    public Object result;
    public int state;
    public final ConfigStore2 owner;

    public BidContinuation(ConfigStore2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return owner.fetchConfig(this);
    }
}
