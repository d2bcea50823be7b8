package app.startup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.repository.AppStartupTask;

/**
 * The block that MyApplication.onCreate launches on Dispatchers.IO: it runs the start-up job (appStartupJob in
 * AppStartupJob.kt).
 */
public final class AppStartupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;

    public AppStartupJob(final int arity, final Continuation<?> continuation) {
        super(arity, (Continuation<Object>) continuation);
    }

    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AppStartupJob(2, continuation);
    }

    public final Object invoke(final Object value, final Object continuation) {
        return ((AppStartupJob) (Object) this.create(value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object result) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (this.state == 0) {
            ResultKt.throwOnFailure(result);
            this.state = 1;
            if (AppStartupJobKt.appStartupJob(this) == suspended) {
                return suspended;
            }
        } else {
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }

    /** Runs AppStartupTask.reportNetworkState with the caller's own continuation (Kotlin cannot name ContinuationImpl). */
    public static Object reportNetworkState(final Continuation<?> continuation) {
        return AppStartupTask.INSTANCE.reportNetworkState((ContinuationImpl) continuation);
    }
}
