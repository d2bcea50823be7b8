/*
 * Serves two kinds of caller through three untyped slots, whose meaning depends on the interface
 * in use. As an ad event listener, first is a ConfigStore2. For load and render callbacks, second
 * is a LoadResultCallback and third an optional pending AdConfigSet. As the Facebook callback,
 * first is a Bundle, second the login handler and third the login request. A user id lookup then
 * either continues with the bundle or ends with an error result. A slot holding another type fails
 * its cast with ClassCastException.
 */
package app.ads2;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import admodel.AdConfigSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginCallbackHandler implements AdEventListener2, com.facebook.internal.A_2.a_2 {
    public Object first;
    public Object second;
    public Object third;

    public LoginCallbackHandler(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * These listener callbacks, from here through setReady, ignore their arguments and do nothing.
     */
    @Override // app.ads2.AdEventListener2
    public final void notifyEvent(String str) {
    }

    @Override // app.ads2.AdEventListener2
    public final void notifyEventWithValue(String str, String str2) {
    }

    @Override // app.ads2.AdEventListener2
    public final void reportErrorCode(int i) {
    }

    @Override // app.ads2.AdEventListener2
    public final void reportBid(double d, String str) {
    }

    @Override // app.ads2.AdEventListener2
    public final void reportRevenue(double d) {
    }

    @Override // app.ads2.AdEventListener2
    public final void reportRevenueAt(double d, int i) {
    }

    @Override // app.ads2.AdEventListener2
    public final void reportText(String str) {
    }

    @Override // app.ads2.AdEventListener2
    public final void reportStatus(int i) {
    }

    @Override // app.ads2.AdEventListener2
    public final void reportDismissed(String str) {
    }

    @Override // app.ads2.AdEventListener2
    public final void setLoaded(boolean z) {
    }

    @Override // app.ads2.AdEventListener2
    public final void setReady(boolean z) {
    }

    @Override // app.ads2.AdEventListener2
    public final void notifyFailure(int errorCode, AdConfigSet item, String str2) {
        ConfigStore2 configStore = (ConfigStore2) this.first;
        AdManager adManager = configStore.manager;
        // A DispatchCoroutine is handed to W6.f_2.b only when the manager is both enabled and
        // ready and the failed item is network 20 with ad type 4.
        if (adManager.enabled && adManager.ready && item != null && item.networkId == 20 && item.adType == 4) {
            W6.i0_2 globalScope = W6.i0_2.n;
            d7.c_2 defaultScheduler = W6.W_2.a;
            W6.f_2.b(globalScope, b7.t_2.a, null, new DispatchCoroutine(configStore, null, 1), 2);
        }
        // This is checked separately from the first case. A network 22 failure hands a
        // SuspendCoroutine2 to the same call, and since 22 is not 20, at most one of the two
        // starts per failure.
        AdManager adManager2 = ((ConfigStore2) this.first).manager;
        if (adManager2.enabled && adManager2.ready && item != null) {
            if (item.networkId == 22) {
                W6.i0_2 globalScope2 = W6.i0_2.n;
                d7.c_2 defaultScheduler2 = W6.W_2.a;
                W6.f_2.b(globalScope2, b7.t_2.a, null, new SuspendCoroutine2((ConfigStore2) this.first, null), 2);
            }
        }
    }

    @Override // app.ads2.AdEventListener2
    public final void onAdShown(AdSession3 session) {
        String str = session.adData.unitId;
        ConfigStore2 configStore = (ConfigStore2) this.first;
        // Blocked units are not reported. Otherwise the session is queued on the reporter together
        // with the store's config.
        if (!configStore.isBlocked(str)) {
            configStore.reporter.enqueue(configStore.config, session);
        }
    }

    @Override // app.ads2.AdEventListener2
    public final void onAdClosed2(AdSession3 session) {
    }

    @Override // app.ads2.AdEventListener2
    public final void notifyAdData(AdConfigSet item) {
        AdManager adManager = ((ConfigStore2) this.first).manager;
        // Uses the same enabled, ready, network 20 and ad type 4 test as notifyFailure, but hands
        // over a DelayedEnableJob instead.
        if (adManager.enabled && adManager.ready && item != null && item.networkId == 20 && item.adType == 4) {
            W6.i0_2 globalScope = W6.i0_2.n;
            d7.c_2 defaultScheduler = W6.W_2.a;
            W6.f_2.b(globalScope, b7.t_2.a, null, new DelayedEnableJob((ConfigStore2) this.first, null, 0), 2);
        }
    }

    @Override // com.facebook.internal.A_2.a_2
    public final void f(c2.m_2 exception) {
        // Builds an ERROR result for the client's pending request (field z) and passes it to
        // client.d. The text is "Caught exception" alone, or joined with the message, for example
        // "Caught exception: timeout".
        com.facebook.login.w_2 handler = (com.facebook.login.n_2) this.second;
        com.facebook.login.r_2 client = handler.e();
        com.facebook.login.r_2.b_2 request = handler.e().z;
        String message = exception == null ? null : exception.getMessage();
        ArrayList arrayList = new ArrayList();
        arrayList.add("Caught exception");
        if (message != null) {
            arrayList.add(message);
        }
        client.d(new com.facebook.login.r_2.c_2(request, com.facebook.login.r_2.c_2.a_2.ERROR, null,
                TextUtils.join(": ", arrayList), null));
    }

    @Override // com.facebook.internal.A_2.a_2
    public final void i(JSONObject jSONObject) {
        Bundle bundle = (Bundle) this.first;
        com.facebook.login.n_2 handler = (com.facebook.login.n_2) this.second;
        try {
            // A null response stores a null user id. A response without "id" throws JSONException,
            // which leads to the same error result that f builds.
            bundle.putString("com.facebook.platform.extra.USER_ID", jSONObject == null ? null : jSONObject.getString("id"));
            // handler.m gets the request from the third slot only after the id is in the bundle.
            handler.m((com.facebook.login.r_2.b_2) this.third, bundle);
        } catch (JSONException e2) {
            com.facebook.login.r_2 client = handler.e();
            com.facebook.login.r_2.b_2 request = handler.e().z;
            String message = e2.getMessage();
            ArrayList arrayList = new ArrayList();
            arrayList.add("Caught exception");
            if (message != null) {
                arrayList.add(message);
            }
            client.d(new com.facebook.login.r_2.c_2(request, com.facebook.login.r_2.c_2.a_2.ERROR, null,
                    TextUtils.join(": ", arrayList), null));
        }
    }

    @Override // app.ads2.AdEventListener2
    public final void onAdRendered(AdSession3 session, AdConfigSet item, int i, String str) {
        // A null message becomes an empty string before it reaches RenderErrorJob.
        if (str == null) {
            str = "";
        }
        ConfigStore2 configStore = (ConfigStore2) this.first;
        // Every failure inside the try is only printed. The callback after the block therefore
        // runs with false whatever happens in the render steps.
        try {
            W6.i0_2 globalScope = W6.i0_2.n;
            d7.c_2 defaultScheduler = W6.W_2.a;
            W6.f_2.b(globalScope, b7.t_2.a, null, new RenderErrorJob(configStore, session, i, str, null), 2);
            configStore.reporter.flush();
            AdConfigSet pending = (AdConfigSet) this.third;
            // The pending item from the third slot may be null, and then recordLoad gets a null
            // unit id.
            configStore.recordLoad(pending != null ? pending.unitId : null);
            AdConfigSet adData = session.adData;
            AdConfig2 adConfig2 = adData.adapter;
            if (adConfig2 != null) {
                AdapterCallback adapterCallback = adConfig2.callback;
                if (adapterCallback != null) {
                    // When the session's adapter and its callback both exist, the callback hears
                    // of a show request with BidLossReason.INTERNAL and a null second argument.
                    adapterCallback.onAdShowRequest(adData, null, BidLossReason.INTERNAL);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        ((LoadResultCallback) this.second).invoke(Boolean.FALSE);
    }

    @Override // app.ads2.AdEventListener2
    public final void onAdLoaded2(AdSession3 session, AdConfigSet item) {
        ConfigStore2 configStore = (ConfigStore2) this.first;
        LoadResultCallback callback = (LoadResultCallback) this.second;
        try {
            // The blocked check reads session.adData. A session without adData therefore lands in
            // the catch, and the callback gets false.
            if (!configStore.isBlocked(session.adData.unitId)) {
                configStore.reporter.enqueue(configStore.config, session);
            }
            W6.i0_2 globalScope = W6.i0_2.n;
            d7.c_2 defaultScheduler = W6.W_2.a;
            W6.f_2.b(globalScope, b7.t_2.a, null, new LoadedReportJob(configStore, session, null), 2);
            // loaded is set before the flush and the counter reset. If a later step throws, the
            // flag stays true while the callback gets false.
            configStore.manager.loaded = true;
            configStore.reporter.flush();
            String unitId = session.adData.unitId;
            // Locking the store keeps the two map writes together for any code that also locks it.
            // A null or empty unit id leaves the failure records unchanged.
            synchronized (configStore) {
                // 重置该广告位的失败记录
                if (unitId != null && unitId.length() != 0) {
                    configStore.failureCounts.put(unitId, 0);
                    configStore.lastFailureTimes.put(unitId, 0L);
                }
            }
            // true is sent only when every step above succeeded. Any Throwable sends false
            // instead.
            callback.invoke(Boolean.TRUE);
        } catch (Throwable th) {
            callback.invoke(Boolean.FALSE);
        }
    }

    @Override // app.ads2.AdEventListener2
    public final void onAdExpired2(AdSession3 session) {
    }

    @Override // app.ads2.AdEventListener2
    public final void onAdRequested(AdSession3 session, AdConfigSet item) {
        AdManager adManager = ((ConfigStore2) this.first).manager;
        // For a network 22 request, with the manager enabled and ready, a ReportFailureAction is
        // handed to W6.f_2.b. That action marks the manager stale.
        if (adManager.enabled && adManager.ready && item != null && item.networkId == 22) {
            W6.i0_2 globalScope = W6.i0_2.n;
            d7.c_2 defaultScheduler = W6.W_2.a;
            W6.f_2.b(globalScope, b7.t_2.a, null, new ReportFailureAction((ConfigStore2) this.first, null), 2);
        }
    }

    /**
     * Leaves every slot null. On such an instance only the empty callbacks can be called, because
     * each other method dereferences a slot.
     */
    public LoginCallbackHandler() {
    }
}
