/*
 * Runs as a suspend lambda that asks the GatherManager store to check whether one placement is
 * ready, then completes with Unit. It has two states: state 0 makes the call, and state 1 resumes
 * after the call has suspended. Whatever checkReady produces is thrown away; only a failure passed
 * to throwOnFailure escapes.
 */
package app.advert;

import advert.gather.GatherManager;

import app.concurrent.StringDecoder;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that calls the advert store's checkReady for a placement.
 */
@DebugMetadata(c = "", f = "AdVert.kt", l = 113, m = "invokeSuspend")
public final class ReadyCheckContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Captured at construction and copied into every instance that create builds, so each run
     * checks the same placement.
     */
    public final String placement;
    public int state;

    public ReadyCheckContinuation(String placement, Continuation<? super ReadyCheckContinuation> completion) {
        super(2, (Continuation) completion);
        this.placement = placement;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completionParam) {
        // The receiver is ignored; only the placement and the completion reach the new instance.
        return (Continuation<Unit>) (Continuation) new ReadyCheckContinuation(placement, (Continuation) completionParam);
    }

    @Override
    public final Object invoke(Object firstParam, Object secondParam) {
        return ((ReadyCheckContinuation) (Object) create(firstParam, (Continuation) secondParam)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (state) {
            case 0:
                ResultKt.throwOnFailure(result);
                Lazy storeHolder = GatherManager.storeHolder;
                // Set before the call so that a resume after suspension enters case 1 and does not
                // call checkReady a second time.
                state = 1;
                if (GatherManager.getStore().checkReady(placement, this) == coroutineState) {
                    return coroutineState;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        // Both the immediate path and the resumed path end here, so the check's own value never
        // reaches the caller.
        return Unit.INSTANCE;
    }
}
