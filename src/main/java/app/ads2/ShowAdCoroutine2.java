/*
 * Suspendable task that shows a loaded ad for a FullscreenSession. It asks the adapter to bind
 * into the given container and view holder, and reports a show failure to the session if that
 * returns false. Every input is captured at construction and copied into each new instance made by
 * create.
 */
package app.ads2;

import adview.AdViewHolder;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowAdCoroutine2 extends v5.j_2 implements Function2 {
    public final AdapterBase adapter;
    public final Activity activity;
    public final ViewGroup container;
    public final AdViewHolder holder;
    public final FullscreenSession session;

    public ShowAdCoroutine2(AdapterBase adapterBase, Activity activity, ViewGroup viewGroup, AdViewHolder adViewHolder, FullscreenSession fullscreenSession, t5.a_2 continuation) {
        super(2, continuation);
        this.adapter = adapterBase;
        this.activity = activity;
        this.container = viewGroup;
        this.holder = adViewHolder;
        this.session = fullscreenSession;
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        AdapterBase adapterBase = this.adapter;
        FullscreenSession fullscreenSession = this.session;
        return (t5.a_2<Unit>) (t5.a_2) new ShowAdCoroutine2(adapterBase, this.activity, this.container, this.holder, fullscreenSession, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for the given continuation and runs its body at once with Unit.
        return ((ShowAdCoroutine2) create((W6.F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        p5.p_2.b(obj);
        // A false return becomes show error -20012 on the session; NativeAdAdapter, for example,
        // returns false when there is no context or no loaded ad.
        if (!this.adapter.loadBanner(this.container, this.holder)) {
            this.session.onShowFailed(-20012, "ERROR_AD_SHOW_CALL");
        }
        return Unit.INSTANCE;
    }
}
