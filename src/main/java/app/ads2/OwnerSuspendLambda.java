/*
 * Coroutine body bound to an AdManager. create ignores its first argument, so no scope is kept.
 * invoke builds a new copy with the given completion and runs the body once. The body never
 * suspends and always completes with Unit.
 */
package app.ads2;

import app.ads2.AdCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * 以 AdManager 为接收者的挂起 lambda，执行时读取 owner 的回调后直接结束。
 */
public final class OwnerSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdManager owner;

    public OwnerSuspendLambda(AdManager owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OwnerSuspendLambda(owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return new OwnerSuspendLambda(owner, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A resumption that carries a failure is rethrown here before owner is touched.
        ResultKt.throwOnFailure(result);
        AdCallback callback = owner.callback;
        return Unit.INSTANCE;
    }
}
