/*
 * Suspend lambda that waits for WidgetRefresher.refreshDaily to finish and then kills the current
 * process. The int state drives resumption: 0 means not started, 1 means the refresh call was
 * made, and any other value throws. invoke makes a fresh instance through create and runs it with
 * Unit, so this object's own state is never reused.
 */
package app.startup;

import android.os.Process;

import app.concurrent.StringDecoder;

import app.widget3.WidgetRefresher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "", f = "MyApplication.kt", l = 130, m = "invokeSuspend")
public final class KillProcessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;

    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new KillProcessCoroutine(2, continuation);
    }

    public final Object invoke(final Object value, final Object value1) {
        return ((KillProcessCoroutine)(Object)this.create((CoroutineScope)value, (Continuation)value1)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = this.state;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            // On resume after suspension, throwOnFailure rethrows a failed refresh, so the process
            // is killed only after refreshDaily completes normally.
            ResultKt.throwOnFailure(o);
        }
        else {
            ResultKt.throwOnFailure(o);
            final WidgetRefresher instance = WidgetRefresher.INSTANCE;
            // state is set before the call so that, if refreshDaily suspends and later resumes
            // this lambda, control enters the state 1 branch instead of starting over.
            this.state = 1;
            if (instance.refreshDaily(this) == coroutine_SUSPENDED) {
                return coroutine_SUSPENDED;
            }
        }
        Process.killProcess(Process.myPid());
        return Unit.INSTANCE;
    }

    public KillProcessCoroutine() {
        super(0);
        throw null;
    }

    public KillProcessCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }
}
