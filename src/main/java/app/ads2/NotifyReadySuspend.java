/*
 * Suspend lambda that, when run, tells the ReadyHolder's listener it is ready by calling
 * notifyReady(true). invoke builds a fresh instance bound to the same holder and runs its body at
 * once with Unit, so the notification happens within that call.
 */
package app.ads2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotifyReadySuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReadyHolder owner;


    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new NotifyReadySuspend(owner, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, before the listener is touched.
        ResultKt.throwOnFailure(obj);
        // The listener is read when the body runs, so it is the holder's current one, and it must
        // be non-null by then.
        ReadyListener listener = owner.listener;
        listener.notifyReady(true);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
         Continuation paramContinuation = (Continuation) paramObject2;
         ReadyHolder readyHolder = owner;
         NotifyReadySuspend notifyReadySuspend = new NotifyReadySuspend(readyHolder, paramContinuation);
           Unit unit = Unit.INSTANCE;
        return notifyReadySuspend.invokeSuspend(unit);
    }

    public NotifyReadySuspend(ReadyHolder holder, Continuation continuation) {
        super(2, continuation);
        owner = holder;
    }

}
