/*
 * A two-argument suspend lambda, taking a coroutine scope and a continuation, that releases the
 * wrapped loader's adapter. create and invoke each build a fresh instance for the given
 * continuation. The body rethrows a failed result and otherwise calls releaseAdapter and returns
 * Unit without ever suspending.
 */
package app.ads2;

import coroutinecore.Continuation;
import coroutineimpl.SuspendLambda;
import coroutinescope.CoroutineScope;
import intrinsics.CoroutineSingletons;
import kotlincore.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdLoaderWrapper loaderWrapper;

    public RefreshLambda(AdLoaderWrapper adLoaderWrapper, Continuation continuation) {
        super(2, continuation);
        this.loaderWrapper = adLoaderWrapper;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshLambda(this.loaderWrapper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // A new instance is run instead of this one, so each invocation gets its own continuation.
        return new RefreshLambda(this.loaderWrapper, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so releaseAdapter runs only on success.
        ResultKt.throwOnFailure(obj);
        this.loaderWrapper.releaseAdapter();
        return Unit.INSTANCE;
    }
}
