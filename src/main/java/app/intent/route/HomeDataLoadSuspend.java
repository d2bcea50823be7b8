/*
 * Suspend block that cancels, through NotificationHelper, the notification whose id it was built
 * with. It returns Unit once the cancel call completes, either immediately or after a suspension.
 */
package app.intent.route;

import app.alert.NotificationHelper;
import app.concurrent.StringDecoder;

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
    l = {441},
    m = "invokeSuspend"
)
public final class HomeDataLoadSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final int notificationId;

    public HomeDataLoadSuspend(int notificationId, Continuation<? super HomeDataLoadSuspend> completion) {
        super(2, (Continuation) completion);
        this.notificationId = notificationId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new HomeDataLoadSuspend(this.notificationId, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create copies the stored id onto a new instance, so each invocation runs with its own
        // state starting at label 0.
        return ((HomeDataLoadSuspend) (Object) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch(this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                int id = this.notificationId;
                // Setting label to 1 first makes the next invokeSuspend after a suspension skip
                // the cancel and go to case 1.
                this.label = 1;
                if (NotificationHelper.INSTANCE.cancelNotification(id, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Labels other than 0 and 1 are never set here, so reaching this branch throws
                // IllegalStateException.
                throw new IllegalStateException(StringDecoder.decode("",
                        ""));
        }

        return Unit.INSTANCE;
    }
}
