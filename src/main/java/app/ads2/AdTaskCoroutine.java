/*
 * Runs one of three short tasks chosen by mode on its target: mode 0 reports a load error to an
 * AdLoader's callback, mode 1 calls an AdBean's onComplete, and any other mode initializes Mobile
 * Ads and reports the outcome to an InitCallbackImpl. create keeps mode and target, and invoke
 * runs invokeSuspend on the fresh instance without suspending.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.adcallbacks.AdCallback;
import app.adcallbacks.AdLoadCallback;
import app.adtypes.AdError2;
import app.adtypes.AdErrorType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

// Coroutine running one of three tasks chosen by mode: report a failed waterfall,
// notify an ad callback, or initialize Mobile Ads
public final class AdTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must match the target's type: mode 0 needs an AdLoader, 1 an AdBean, anything else an
     * InitCallbackImpl, or the casts throw ClassCastException.
     */
    public final int mode;
    public final Object target;

    public AdTaskCoroutine(Object task, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.target = task;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        switch (mode) {
            case 0: return new AdTaskCoroutine((AdLoader) target, continuation, 0);
            case 1: return new AdTaskCoroutine((AdBean) target, continuation, 1);
            default: return new AdTaskCoroutine((InitCallbackImpl) target, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // All branches do the same thing; the mode only matters inside create.
        switch (mode) {
            case 0:
                return ((AdTaskCoroutine) create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((AdTaskCoroutine) create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((AdTaskCoroutine) create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object lambdaRef = target;
        switch (mode) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Each branch first rethrows a failed resume value, so no callback runs in that
                // case.
                ResultKt.throwOnFailure(result);
                final AdLoadCallback callback = ((AdLoader) lambdaRef).loadCallback;
                // A missing callback makes the task a silent no-op; the error always carries code
                // -10006 and a null second argument.
                if (callback != null) {
                    callback.onLoadError(
                        AdErrorType.OM_FAILED,
                        null,
                        new AdError2(-10006, "ERROR_LOAD_WATERFALL_NONE")
                    );
                }
                return Unit.INSTANCE;

            case 1:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                final AdCallback callback2 = ((AdBean) lambdaRef).callback;
                if (callback2 != null) {
                    callback2.onComplete();
                }
                return Unit.INSTANCE;

            default:
                InitCallbackImpl callback3 = (InitCallbackImpl) lambdaRef;
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                try {
                    // With no context, initialization is skipped and the failure message goes to
                    // the callback.
                    Context ctx = AdSdkContext.getContext();
                    if (ctx != null) {
                        // Mobile Ads is initialized only once
                        if (!AdMobUtils.initialized.getAndSet(true)) {
                            MobileAds.initialize(ctx);
                            // The DelayedAppInit launch happens only alongside the first
                            // initialization.
                            W6.f_2.b(GlobalScope.INSTANCE, null, null,
                                new DelayedAppInit(2, null), 3);
                        }
                        // Reached on every run with a context, so callers after the first get
                        // success without reinitializing.
                        callback3.onInitSuccess();
                    } else {
                        callback3.onInitFailed("init error by context is null");
                    }
                } catch (Throwable e) {
                    // Any Throwable in the try block becomes onInitFailed with its message, which
                    // can be null.
                    callback3.onInitFailed(e.getMessage());
                }
                return Unit.INSTANCE;
        }
    }
}
