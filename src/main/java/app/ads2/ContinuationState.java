/*
 * Continuation frame for SdkState.initialize: on resume it stores the result, sets the sign bit of
 * labelFlags to mark that it is resuming, and calls initialize again with itself so that method
 * continues from the state saved in this frame.
 */
package app.ads2;

import coroutines.Continuation;
import suspendsupport.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int labelFlags;
    public SdkState stateMachine;

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        SdkState sdkState = SdkState.instance;
        return SdkState.initialize(this);
    }
}
