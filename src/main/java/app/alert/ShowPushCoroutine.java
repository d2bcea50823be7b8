/*
 * Posts a prepared notification, packaged as a suspendable two-argument lambda. invoke makes a new
 * copy through create, carrying the id and the Notification, and runs invokeSuspend on it.
 * invokeSuspend hands both to notify on the NotificationHelper manager and completes in one step
 * without suspending.
 */
package app.alert;

import android.app.Notification;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.seldetix.noaa.push.PushUtil$push$2", f = "PushUtil.kt", l = {}, m = "invokeSuspend")
public final class ShowPushCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $id;
    public final Notification $notification;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((ShowPushCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowPushCoroutine(this.$id, this.$notification, (Continuation<? super ShowPushCoroutine>) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before posting, so nothing is shown on failure.
        ResultKt.throwOnFailure(obj);
        // Posting with an id already showing replaces that notification rather than adding a
        // second one.
        NotificationHelper.INSTANCE.getNotificationManager().notify(this.$id, this.$notification);
        return Unit.INSTANCE;
    }

    public ShowPushCoroutine(int id, Notification notification, Continuation<? super ShowPushCoroutine> continuation) {
        // Arity 2 matches the scope and continuation passed to invoke.
        super(2, (Continuation) continuation);
        this.$id = id;
        this.$notification = notification;
    }
}
