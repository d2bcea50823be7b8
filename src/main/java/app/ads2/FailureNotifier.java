/*
 * Coroutine that reports a failed ad load: when run it passes OM_FAILED and the bean's info to the
 * load callback of the holder's loader, if one is set. It holds a holder, bean, code and message;
 * create copies all four into a fresh instance, and invoke runs invokeSuspend directly without
 * suspending.
 */
package app.ads2;

import app.adcallbacks.AdLoadCallback;
import app.adtypes.AdErrorType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine: reports a failed ad to the holder's load callback
public final class FailureNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdHolder holder;
    public final AdBean bean;
    public final int code;
    public final String message;

    public FailureNotifier(AdHolder adHolder, AdBean adBean, int i, String str,
                           Continuation continuation) {
        super(2, continuation);
        this.holder = adHolder;
        this.bean = adBean;
        this.code = i;
        this.message = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj,
            Continuation<?> continuation) {
        AdHolder adHolder = this.holder;
        AdBean adBean = this.bean;
        int i = this.code;
        String str = this.message;
        // Each start gets its own instance with the same data bound to the new continuation.
        return new FailureNotifier(adHolder, adBean, i, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FailureNotifier) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any callback runs.
        ResultKt.throwOnFailure(object);
        AdLoadCallback adLoadCallback = this.holder.loader.loadCallback;
        // With no callback set, the failure is dropped silently.
        if (adLoadCallback != null) {
            adLoadCallback.onLoadFailed(AdErrorType.OM_FAILED,
                    this.bean.info);
        }
        return Unit.INSTANCE;
    }
}
