/*
 * Runs the show step of an interstitial session as a two-argument suspend body. It prepares the
 * session and arms a Timer that runs ShowTimeoutTask after the session's delay. When
 * AdSdkContext.hasTimeouts is true, it also registers activity lifecycle tracking and resets
 * AdActivityTracker. It then asks the AdAdapter to show in the activity and reports -20012 to the
 * session when show returns false.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowAdCoroutine extends v5.j_2 implements Function2 {

    public final Activity activity;

    public final InterstitialSession owner;

    public final AdAdapter showHelper;

    public ShowAdCoroutine(InterstitialSession owner, Activity activity, AdAdapter adAdapter, t5.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.activity = activity;
        this.showHelper = adAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        p5.p_2.b(result);

        AdSession session = owner;
        session.prepareShow();

        (session.checkTimer = new Timer()).schedule(new ShowTimeoutTask(session), session.delayMillis);

        if (AdSdkContext.hasTimeouts()) {
            ActivityTracker tracker = ActivityTracker.Holder.INSTANCE;
            Context ctx = activity;
            // Checked twice, with the class lock held for the second check, so the lifecycle
            // callbacks are registered at most once per process. The flag is set only after a
            // successful registration, so a context without an Application leaves it false and a
            // later call tries again.
            if (!ActivityTracker.initialized) {
                synchronized (ActivityTracker.class) {
                    if (!ActivityTracker.initialized) {
                        try {
                            Context appCtx = ctx.getApplicationContext();
                            Application application = appCtx instanceof Application ? (Application) appCtx : null;
                            if (application != null) {
                                ctx.getPackageName();
                                application.registerActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
                                ActivityTracker.initialized = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            owner.closed = false;

            AdActivityTracker.reset();
        }

        HashMap params = new HashMap();
        params.put("hmy2", owner.adapter.placement);
        long loadTimeMillis = owner.adapter.loadTimeMillis;
        params.put("buo1", new Long(loadTimeMillis));

        // A false return from show becomes error -20012 on the session; the body returns Unit
        // either way.
        if (!showHelper.show(activity)) {
            session.notifyError(-20012, "ERROR_AD_SHOW_CALL");
        }

        return Unit.INSTANCE;
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        Activity currentActivity = activity;
        AdAdapter helper = showHelper;
        return (t5.a_2<Unit>) (t5.a_2) new ShowAdCoroutine(owner, currentActivity, helper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ShowAdCoroutine) (Object) create((W6.F_2) obj, (t5.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
