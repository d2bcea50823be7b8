/*
 * One suspend lambda class serves three ready-notification jobs, chosen by mode: 0 calls the
 * AdManager's load callback if one is set, 1 tells a ConfigStore2's listener it is ready, and any
 * other value tells a ReadyHolder's listener it is ready. create and invoke each build a fresh
 * instance with the same target and mode, and invokeSuspend casts the stored target according to
 * that mode. The target's runtime type must therefore match the mode it was built with, or a
 * ClassCastException is thrown.
 */
package app.ads2;

import app.callback.AdLoadCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Object whose listener or callback gets notified; its expected type depends on mode.
     */
    public final Object taget;
    public final int mode;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        int i = mode;
        Object taget2 = taget;
        switch (i) {
            case 0:
                return (Continuation<Unit>) (Continuation) new DispatchCoroutine((AdManager) taget2, completion, 0);
            case 1:
                return (Continuation<Unit>) (Continuation) new DispatchCoroutine((ConfigStore2) taget2, completion, 1);
            default:
                DispatchCoroutine mdDispatchCoroutine = new DispatchCoroutine((ReadyHolder) taget2, completion, 2);
                return (Continuation<Unit>) (Continuation) mdDispatchCoroutine;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, before any listener is called.
        ResultKt.throwOnFailure(obj);

        int i = mode;
        Object paramAny = taget;

        switch (i) {
            // Any mode other than 0 and 1, including the 2 used by create and invoke, lands here.
            default:
                final ReadyHolder readyHolder = (ReadyHolder) paramAny;
                ReadyListener readyListener = readyHolder.listener;
                readyListener.notifyReady(true);
                break;
            case 1:
                final ConfigStore2 configStore = (ConfigStore2) paramAny;
                configStore.listener.notifyReady(true);
                break;
            case 0:
                final AdManager adManager = (AdManager) paramAny;
                AdLoadCallback adLoadCallback = adManager.loadCallback;
                // With no callback registered there is nothing to report, so the job just
                // finishes.
                if (adLoadCallback != null) {
                    adLoadCallback.onLoadComplete();
                }
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        final Continuation def = (Continuation) obj1;

        int i = mode;

        switch (i) {
            default:
                DispatchCoroutine mdDispatchCoroutine = new DispatchCoroutine((ReadyHolder) taget, def, 2);
                // The new instance runs its body at once with Unit, so the notification happens
                // within this call.
                return mdDispatchCoroutine.invokeSuspend(Unit.INSTANCE);
            case 1:
                DispatchCoroutine configStore = new DispatchCoroutine((ConfigStore2) taget, def, 1);
               return configStore.invokeSuspend(Unit.INSTANCE);
            case 0:
                final DispatchCoroutine adManager = new DispatchCoroutine((AdManager) taget, def, 0);
               return adManager.invokeSuspend(Unit.INSTANCE);
        }

    }

    public DispatchCoroutine(Object obj, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.taget = obj;
    }
}
