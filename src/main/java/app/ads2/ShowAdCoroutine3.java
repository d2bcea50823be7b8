/*
 * Starts showing an ad for an AdSession2 session. The body replaces the session's check timer with
 * a new Timer that runs ShowTimeoutTask once after delayMillis, then asks the adapter to show in
 * the given activity. A false return from that call is reported to the session as a show failure.
 */
package app.ads2;

import android.app.Activity;

import java.util.HashMap;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import model.AdConfigSet;

public final class ShowAdCoroutine3 extends v5.j_2 implements Function2 {

    public final AdSession2 controller;

    public final AdapterBase host;

    public final Activity activity;

    public ShowAdCoroutine3(AdSession2 controller, AdapterBase adapterBase, Activity activity, t5.a_2 continuation) {
        super(2, continuation);
        this.controller = controller;
        this.host = adapterBase;
        this.activity = activity;
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        // Each continuation gets a fresh instance carrying the same session, adapter and activity.
        return (t5.a_2<Unit>) (t5.a_2) new ShowAdCoroutine3(this.controller, this.host, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance for the continuation and runs its body with Unit.
        return ((ShowAdCoroutine3) (Object) create((W6.F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        p5.p_2.b(obj);
        AdSession3 adSession3 = this.controller;
        // The earlier check timer is cancelled through cancelCheckTimer before the new one
        // replaces it.
        adSession3.cancelCheckTimer();

        adSession3.checkTimer = new Timer();
        adSession3.checkTimer.schedule(new ShowTimeoutTask(adSession3), adSession3.delayMillis);
        HashMap map = new HashMap<>();

        AdConfigSet adData = adSession3.adData;
        map.put("hmy2", adData.placementKey);
        long j = adData.loadedAt;
        map.put("buo1", new Long(j));

        // A false result becomes show failure -20012 with "ERROR_AD_SHOW_CALL"; the timeout timer
        // stays scheduled either way.
        if (!this.host.show(this.activity)) {
            adSession3.onShowFailed(-20012, "ERROR_AD_SHOW_CALL");
        }

        return Unit.INSTANCE;
    }
}
