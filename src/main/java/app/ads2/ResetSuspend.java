/*
 * Suspend lambda that calls reset on its AdSession2 when run, first rethrowing any failed resume
 * value. invoke makes a new instance for the same session and runs it at once with Unit, so the
 * reset happens within that call.
 */
package app.ads2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdSession2 owner;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ResetSuspend(owner, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        owner.reset();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        AdSession2 session = owner;
        // The receiver argument is ignored; only the session matters.
        return new ResetSuspend(session, continuation).invokeSuspend(Unit.INSTANCE);
    }

    public ResetSuspend(AdSession2 session, Continuation completion) {
        super(2, completion);
        owner = session;
    }

    
}
