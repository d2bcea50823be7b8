/*
 * Suspended-call state for the static RemoteConfigLoader2.loadConfig. There is no receiver field,
 * so invokeSuspend calls the static method directly and passes this object, letting loadConfig
 * continue from state with the stored result.
 */
package app.ads2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

/**
 * RemoteConfigLoader2.loadConfig 的协程续体。
 */
public final class AdRevenueContinuation extends ContinuationImpl {
    public RemoteConfigLoader2 savedOwner;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return RemoteConfigLoader2.loadConfig(this);
    }

    public AdRevenueContinuation(Continuation completion) {
        super(completion);
    }
}
