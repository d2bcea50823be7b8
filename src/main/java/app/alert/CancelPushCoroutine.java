/*
 * Removes a posted notification, packaged as a suspendable two-argument lambda. invoke builds a
 * fresh copy through create, carrying the notification id, and runs invokeSuspend on it with Unit.
 * invokeSuspend cancels that id on the NotificationHelper manager and finishes in one step without
 * suspending.
 */
package app.alert;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.seldetix.noaa.push.PushUtil$cancel$2", f = "PushUtil.kt", l = {}, m = "invokeSuspend")
public final class CancelPushCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Id of the notification to cancel; create passes it into every new instance.
    public final int $id;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((CancelPushCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CancelPushCoroutine(this.$id, (Continuation<? super CancelPushCoroutine>) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown before any work, so a failed start never
        // cancels anything.
        ResultKt.throwOnFailure(obj);
        NotificationHelper.INSTANCE.getNotificationManager().cancel(this.$id);
        return Unit.INSTANCE;
    }

    public CancelPushCoroutine(int id, Continuation<? super CancelPushCoroutine> continuation) {
        // Arity 2 matches the scope-and-continuation pair that invoke receives.
        super(2, (Continuation) continuation);
        this.$id = id;
    }
}
