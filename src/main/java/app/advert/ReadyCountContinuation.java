/*
 * Runs as a suspend lambda that asks the GatherManager store for a placement's ready count and
 * hands back that value. State 0 makes the call. When the call returns at once, its value becomes
 * the result. When it suspends, the value arrives later as the resume argument in state 1. Either
 * way invokeSuspend returns that same object.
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
 * Coroutine that asks the advert store for the ready count of a placement.
 */
@DebugMetadata(c = "com.seldetix.noaa.advert.AdVert$onScheduleBackground$isReadyCount$1", f = "AdVert.kt", l = 152, m = "invokeSuspend")
public final class ReadyCountContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Copied into each instance that create builds, so a restart still queries the same placement.
     */
    public final String placement;
    public int state;

    public ReadyCountContinuation(String placement, Continuation<? super ReadyCountContinuation> completion) {
        super(2, (Continuation) completion);
        this.placement = placement;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completionParam) {
        return (Continuation<Unit>) (Continuation) new ReadyCountContinuation(placement, (Continuation) completionParam);
    }

    @Override
    public final Object invoke(Object firstParam, Object secondParam) {
        return ((ReadyCountContinuation) (Object) create(firstParam, (Continuation) secondParam)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (state) {
            case 0:
                ResultKt.throwOnFailure(result);
                Lazy storeHolder = GatherManager.storeHolder;
                // Set before the call so that a resume after suspension enters case 1 rather than
                // querying again.
                state = 1;
                Object readyCount = GatherManager.getStore().isReadyCount(placement, this);
                if (readyCount == coroutineState) {
                    return coroutineState;
                }
                // Overwrites the Unit argument, so the count and not Unit is returned on the
                // immediate path.
                result = readyCount;
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                // On resume, the result argument already holds the count, so it is returned
                // unchanged.
                break;
            default:
                throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        return result;
    }
}
