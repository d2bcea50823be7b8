/*
 * Runs as a suspend lambda that waits 500 ms and then calls the shared FetchScheduler's
 * fetchSuspending, finishing with Unit. invokeSuspend is a resumable state machine: state 0 starts
 * the delay, state 1 resumes after the delay, and state 2 resumes after the fetch. Each step
 * stores the next state before its suspending call, so that when the coroutine resumes, the switch
 * continues at the right point rather than starting over.
 */
package app.advert;

import app.concurrent.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.DelayKt;

/**
 * Coroutine that delays 500 ms before calling the scheduler's suspending fetch.
 */
@DebugMetadata(c = "", f = "AdVert.kt", l = {72, 73}, m = "invokeSuspend")
public final class DelayedAdContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Resume point: 0 before the delay, 1 after the delay, 2 after the fetch; any other value
    // makes invokeSuspend throw.
    public int state;

    @Override
    public final Continuation<Unit> create(Object coroutineScope, Continuation<?> continuation) {
        // The scope argument is ignored; each call builds a fresh instance with arity 2 and state
        // 0.
        return (Continuation<Unit>) (Continuation<?>) new DelayedAdContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance and starts it right away with Unit, so each invoke runs the
        // whole sequence from state 0.
        return ((DelayedAdContinuation) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (state) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before delaying so that the resumption from the delay enters case 1.
                state = 1;

                if (DelayKt.delay(500L, this) == coroutineState) {
                    return coroutineState;
                }
                // When the delay finishes without suspending, control goes straight on to the
                // fetch, the same path case 1 takes after resuming.
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        FetchScheduler scheduler = FetchScheduler.instance;
        // Set before fetching so that resuming after a suspended fetch enters case 2 and returns
        // Unit.
        state = 2;

        return scheduler.fetchSuspending(this) == coroutineState
                ? coroutineState
                : Unit.INSTANCE;
    }

    // Not meant to be called; always throws.
    public DelayedAdContinuation() {
        super(0);
        throw null;
    }

    public DelayedAdContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }
}
