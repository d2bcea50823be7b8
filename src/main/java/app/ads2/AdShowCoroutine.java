/*
 * Coroutine body that sets the manager's loader pending flag once run; it never suspends. create
 * copies the manager into a fresh instance for a new continuation, and invoke builds one and runs
 * invokeSuspend directly.
 */
package app.ads2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine: marks the manager's loader as pending
public final class AdShowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdManager2 manager;

    public AdShowCoroutine(AdManager2 manager, Continuation cont) {
        super(2, cont);
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object obj,
            Continuation<?> continuation) {
        // Each start gets its own instance sharing the same manager.
        return new AdShowCoroutine(this.manager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AdShowCoroutine) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so the pending flag is then left unchanged.
        ResultKt.throwOnFailure(object);
        this.manager.loader.setPending(true);
        return Unit.INSTANCE;
    }
}
