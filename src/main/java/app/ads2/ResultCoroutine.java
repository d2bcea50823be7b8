/*
 * Suspend lambda with two modes, chosen by the constructor. Mode 0 holds a ConfigStore2 and
 * reports OM_SUCCESS with the session's report data to the store loader's callback. Mode 1 holds a
 * PriceInfo and reports its price as revenue to the session's ad callback. create rebuilds a copy
 * in the same mode with a new continuation, and invoke creates and runs that copy at once, so the
 * body finishes without suspending and returns Unit.
 */
package app.ads2;

import app.adcallback.AdCallback;
import app.adcallback.AdLoadCallback;
import app.admodel.AdErrorType;
import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.scope.CoroutineScope;
import app.kt.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects both the body run in invokeSuspend and the cast applied to owner: 0 means
     * ConfigStore2, 1 means PriceInfo.
     */
    public final int mode;
    public final Object owner;
    public final AdSession3 payload;

    public ResultCoroutine(ConfigStore2 configStore2, AdSession3 adSession3, Continuation2 completion) {
        super(2, completion);
        this.mode = 0;
        this.owner = configStore2;
        this.payload = adSession3;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        // Mode 0 copies use the (ConfigStore2, AdSession3) constructor and mode 1 copies use the
        // (AdSession3, PriceInfo) one, keeping mode and owner type in step.
        switch (this.mode) {
            case 0:
                ConfigStore2 configStore2 = (ConfigStore2) this.owner;
                AdSession3 adSession3 = this.payload;
                return new ResultCoroutine(configStore2, adSession3, completion);
            default:
                AdSession3 adSession32 = this.payload;
                PriceInfo priceInfo = (PriceInfo) this.owner;
                return new ResultCoroutine(adSession32, priceInfo, completion);
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object completionArg) {
        switch (this.mode) {
            case 0:
                CoroutineScope scope = (CoroutineScope) scopeArg;
                Continuation2 completion = (Continuation2) completionArg;
                // Each invoke builds a fresh instance, so one lambda can be launched several
                // times.
                return ((ResultCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                CoroutineScope scope2 = (CoroutineScope) scopeArg;
                Continuation2 completion2 = (Continuation2) completionArg;
                return ((ResultCoroutine) create(scope2, completion2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object owner = this.owner;
        AdSession3 payload = this.payload;
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed incoming result is rethrown before any callback runs.
                ResultKt.throwOnFailure(result);
                // A null load callback is skipped without reporting anything.
                AdLoadCallback adLoadCallback = ((ConfigStore2) owner).loader.callback;
                if (adLoadCallback != null) {
                    adLoadCallback.onStatus(AdErrorType.OM_SUCCESS, payload.reportData);
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // As in mode 0, a failed result is rethrown first, and a null ad callback means no
                // revenue is reported.
                ResultKt.throwOnFailure(result);
                AdCallback adCallback2 = payload.adCallback;
                if (adCallback2 != null) {
                    adCallback2.onRevenue(((PriceInfo) owner).price, payload.reportData);
                }
                return Unit.INSTANCE;
        }
    }

    public ResultCoroutine(AdSession3 adSession3, PriceInfo priceInfo, Continuation2 completion) {
        super(2, completion);
        this.mode = 1;
        this.payload = adSession3;
        this.owner = priceInfo;
    }
}
