/*
 * Coroutine body that starts preloading an app-open ad for one unit. create and invoke each build
 * a fresh instance with the same controller and unit id, as suspend lambdas do for every run.
 * invokeSuspend hands the controller's requestId, the unit id and an AppOpenPreloadCallback to
 * AdPreloadHelper, so load results come back through that callback and not through the return
 * value.
 */
package app.ads2;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;
import suspendsupport.SuspendLambda;

public final class AppOpenLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String adUnitId;
    public final AppOpenAdController controller;

    public AppOpenLoadAction(AppOpenAdController appOpenAdController, String str, Continuation continuation) {
        super(2, continuation);
        this.controller = appOpenAdController;
        this.adUnitId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AppOpenLoadAction(this.controller, this.adUnitId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return new AppOpenLoadAction(this.controller, this.adUnitId, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result passed in, so no preload starts after a failed resume.
        ResultKt.throwOnFailure(obj);
        try {
            // requestId must already be assigned; AppOpenAdController.sendEvent sets it before it
            // launches this coroutine.
            AdPreloadHelper.instance.startPreload(this.controller.requestId, this.adUnitId, new AppOpenPreloadCallback(this.adUnitId, this.controller));
            return Unit.INSTANCE;
        } catch (Exception e) {
            // Any exception thrown while starting the preload becomes a -10007 failure on the
            // controller, and the coroutine still completes normally.
            this.controller.notifyFailure(-10007, "ERROR_LOAD_EXCEPTION");
            return Unit.INSTANCE;
        }
    }
}
