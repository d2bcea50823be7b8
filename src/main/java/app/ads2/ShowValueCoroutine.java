/*
 * Suspend lambda that reports a fixed revenue amount, together with a session's report data, to
 * the session's ad callback, and does nothing when no callback is set. Construction captures the
 * session and amount; invoke runs a fresh copy at once without suspending.
 */
package app.ads2;

import app.adcallback.AdCallback;
import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.scope.CoroutineScope;
import app.kt.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowValueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdSession3 owner;
    public final double amount;

    public ShowValueCoroutine(AdSession3 adSession3, double amount, Continuation2 completion) {
        super(2, completion);
        this.owner = adSession3;
        this.amount = amount;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new ShowValueCoroutine(this.owner, this.amount, completion);
    }

    @Override
    public final Object invoke(Object scopeArg, Object completionArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation2 completion = (Continuation2) completionArg;
        // Builds the copy directly instead of through create; the result is the same.
        return new ShowValueCoroutine(this.owner, this.amount, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before the callback is reached.
        ResultKt.throwOnFailure(result);
        AdSession3 adSession3 = this.owner;
        // The callback is read when the body runs, so one set after construction is still used.
        AdCallback adCallback = adSession3.adCallback;
        if (adCallback != null) {
            adCallback.onRevenue(this.amount, adSession3.reportData);
        }
        return Unit.INSTANCE;
    }
}
