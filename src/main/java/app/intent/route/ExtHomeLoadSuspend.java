/*
 * Suspend block that asks AppUpdateChecker to prompt an update on the home activity, using a
 * DataProvider built from 6. It finishes with Unit once that call completes, whether at once or
 * after suspending.
 */
package app.intent.route;

import app.concurrent.StringDecoder;
import app.update.AppUpdateChecker;
import app.util3.DataProvider;

import com.seldetix.noaa.ui.main.HomeActivity2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "",
    f = "ExtHomeDialog.kt",
    l = {783},
    m = "invokeSuspend"
)
public final class ExtHomeLoadSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final HomeActivity2 activity;

    public ExtHomeLoadSuspend(HomeActivity2 activity, Continuation<? super ExtHomeLoadSuspend> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ExtHomeLoadSuspend(this.activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Makes a fresh copy bound to the given completion and starts it at label 0 with Unit as
        // the input.
        return ((ExtHomeLoadSuspend) (Object) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch(this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                AppUpdateChecker checker = AppUpdateChecker.INSTANCE;
                HomeActivity2 activity = this.activity;
                DataProvider provider = new DataProvider(6);
                // The label is set before the call so that a resumption after suspending enters
                // case 1 instead of the start.
                this.label = 1;
                // If promptUpdate suspends, control returns to the caller, and the block resumes
                // later through invokeSuspend with the outcome.
                if (checker.promptUpdate(activity, provider, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // On resumption a failed outcome is rethrown here; otherwise the block falls
                // through to return Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(StringDecoder.decode("",
                        ""));
        }

        return Unit.INSTANCE;
    }
}
