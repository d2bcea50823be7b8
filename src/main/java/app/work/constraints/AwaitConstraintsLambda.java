/*
 * Runs as a two-argument suspend lambda that never suspends and completes in a single pass with
 * Unit. create copies the captured tracker into a fresh instance, and invoke starts that instance
 * right away. invokeSuspend has no states: it rethrows a failed result and otherwise reads
 * configuration and the tracker before returning.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorkerKt;

import app.concurrent.ConfigHolder;

import app.db.dao.WorkConstraintsTracker;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda of awaitConstraintsNotMet that only touches the captured tracker reference.
 */
@DebugMetadata(c = "androidx.work.impl.workers.ConstraintTrackingWorkerKt$awaitConstraintsNotMet$2", f = "ConstraintTrackingWorker.kt", l = {}, m = "invokeSuspend")
public final class AwaitConstraintsLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    // Captured at construction and passed on unchanged by create.
    public final WorkConstraintsTracker tracker;

    public AwaitConstraintsLambda(WorkConstraintsTracker tracker, Continuation<? super AwaitConstraintsLambda> completion) {
        super(2, (Continuation) completion);
        this.tracker = tracker;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completionParam) {
        return (Continuation<Unit>) (Continuation) new AwaitConstraintsLambda(tracker, (Continuation) completionParam);
    }

    @Override
    public final Object invoke(Object firstParam, Object secondParam) {
        return ((AwaitConstraintsLambda) (Object) create(firstParam, (Continuation) secondParam)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // With no suspension points there is no state field, so every call of invokeSuspend runs
        // this same straight path.
        ResultKt.throwOnFailure(result);

        int value = ConstraintTrackingWorkerKt.a;
        ConfigHolder configHolder = ConfigHolder.getInstance();
        // Objects.toString returns "null" for a null tracker instead of throwing.
        Objects.toString(tracker);
        // This throws NullPointerException if getInstance returned null, so a missing holder ends
        // the lambda with an error.
        configHolder.getClass();
        return Unit.INSTANCE;
    }
}
