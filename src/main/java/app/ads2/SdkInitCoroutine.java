/*
 * Initialises the Pangle SDK from a coroutine and reports the result through an InitCallback. It
 * reads the app icon id into the bidder, takes the app id from AdSdkContext.appConfig, builds the
 * SDK config and starts init with a SdkInitCallback. Every failure path, whether no context or any
 * thrown error, ends in onInitFailed instead of escaping.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import app.async.CoroutineScope;
import app.coroutines.SuspendLambda;
import app.result.ResultKt;
import app.suspend.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SdkInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PangleBidder bidder;
    public final InitCallback callback;

    public SdkInitCoroutine(InitCallback callback, PangleBidder bidder, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.bidder = bidder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance that carries the same callback and bidder.
        return (Continuation<Unit>) (Continuation) new SdkInitCoroutine(callback, bidder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance and runs its body at once; it returns Unit without suspending.
        return ((SdkInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        InitCallback callback = this.callback;
        // Rethrows if the value passed in is a failure result, before any init work.
        ResultKt.throwOnFailure(obj);
        try {
            Context d = AdSdkContext.getContext();
            if (d != null) {
                PangleBidder pangleBidder = this.bidder;
                try {
                    // If the package lookup fails, bidStatus keeps whatever value it held before
                    // and init still goes ahead.
                    pangleBidder.bidStatus = d.getPackageManager().getApplicationInfo(d.getPackageName(), 0).icon;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                AdListenerAdapter2 adListenerAdapter2 = AdSdkContext.appConfig;
                String str;
                // With no app config, or no app id in it, init runs with an empty app id.
                if (adListenerAdapter2 == null || (str = (String) adListenerAdapter2.target) == null) {
                    str = "";
                }
                PAGSdk.init(d, new PAGConfig.Builder().appId(str).appIcon(pangleBidder.bidStatus).useTextureView(true).supportMultiProcess(false).build(), new SdkInitCallback(callback));
            } else {
                callback.onInitFailed("init error by context is null");
            }
        } catch (Throwable th) {
            // The message may be null if the throwable has none.
            callback.onInitFailed(th.getMessage());
        }
        return Unit.INSTANCE;
    }
}
