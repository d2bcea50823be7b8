/*
 * Coroutine body that shows a banner. When resumed, it calls the adapter's showWithContainer and
 * reports -20012 through the BannerSession if that returns false. create copies the four captured
 * values into a fresh instance for each run, and invoke starts that instance with Unit.
 */
package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BannerShowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdapterBase adapter;
    public final Activity activity;
    public final ViewGroup container;
    public final BannerSession reporter;

    public BannerShowCoroutine(AdapterBase adapter, Activity activity, ViewGroup container, BannerSession bannerSession, Continuation continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.activity = activity;
        this.container = container;
        this.reporter = bannerSession;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BannerShowCoroutine(this.adapter, this.activity, this.container, this.reporter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BannerShowCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before any show attempt.
        ResultKt.throwOnFailure(obj);

        ViewGroup container = this.container;
        // Only a false return is reported. An exception from showWithContainer propagates instead.
        if (!this.adapter.showWithContainer(this.activity, container)) {
            this.reporter.notifyFailure(-20012, "ERROR_AD_SHOW_CALL");
        }

        return Unit.INSTANCE;
    }
}
