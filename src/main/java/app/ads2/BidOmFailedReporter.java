/*
 * Coroutine body that reports OM_FAILED, with the session's reportData, to the load callback held
 * in the ConfigStore2's config, and does nothing when that callback is null. create copies all
 * four captured values into each new instance. invokeSuspend reads only binding and session, so
 * kind and label are carried but unused.
 */
package app.ads2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.adcallbacks.AdLoadCallback;
import app.adsdkmodels.AdErrorType;

public final class BidOmFailedReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigStore2 binding;
    public final AdSession3 session;
    public final int kind;
    public final String label;

    public BidOmFailedReporter(ConfigStore2 bidInfo, AdSession3 session, int i, String str, Continuation continuation) {
        super(2, continuation);
        this.binding = bidInfo;
        this.session = session;
        this.kind = i;
        this.label = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BidOmFailedReporter(this.binding, this.session, this.kind, this.label, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BidOmFailedReporter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The callback is read when the coroutine runs, not when it is built, so the callback
        // present at that moment is the one used.
        AdLoadCallback callback = this.binding.config.callback;
        if (callback != null) {
            callback.onError(AdErrorType.OM_FAILED, this.session.reportData);
        }

        return Unit.INSTANCE;
    }
}
