/*
 * Holds the suspended state of RemoteConfigLoader2.requestConfig. When resumed, it stores the
 * result and calls requestConfig again with itself, so the loader can continue from label.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class ContinuationWrapper extends v5.d_2 {

    public int label;

    public final RemoteConfigLoader2 stateMachine;

    public Object result;

    public RemoteConfigLoader2 pendingState;

    public ContinuationWrapper(RemoteConfigLoader2 remoteconfigloader2, v5.d_2 completion) {
        super(completion);
        stateMachine = remoteconfigloader2;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object value) {
        result = value;
        // sign bit tells the state machine that it is being resumed
        label |= 0x80000000;
        return stateMachine.requestConfig(0, this);
    }
}
