/*
 * Coroutine body that runs to completion without suspending. create copies the captured source,
 * slot, callback, placement, tier and target value into a fresh instance and attaches the scope.
 * invoke then runs that instance once. The lookup goes through the resolver held by
 * AdDataUtils.dispatcherLazy, and the platform is fixed to AdMob.
 */
package app.ads2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** 查找 AdMob 平台的广告源，把结果交给回调，找到时再上报事件。 */
public final class LoadAdLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Object source;
    public final AdSlot slot;
    public final LoadCompletionHandler callback;
    public final String placementId;
    public final int tier;
    public final double targetValue;

    public LoadAdLambda(Object source, AdSlot slot, LoadCompletionHandler callback, String placementId, int tier,
            double targetValue, Continuation completion) {
        super(2, completion);
        this.source = source;
        this.slot = slot;
        this.callback = callback;
        this.placementId = placementId;
        this.tier = tier;
        this.targetValue = targetValue;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        LoadAdLambda lambda = new LoadAdLambda(source, slot, callback, placementId, tier, targetValue, completion);
        lambda.scope = scope;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadAdLambda) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption is rethrown here, before any lookup or callback.
        ResultKt.throwOnFailure(result);
        AdPlatform platform = AdPlatform.PLATFORM_ADMOB;
        // The lazy holder creates the resolver on first access, and later runs reuse it.
        AdSource resolved = ((AdSourceResolver) AdDataUtils.dispatcherLazy.getValue()).findAdSource(source, platform, slot);
        if (resolved != null) {
            // The callback gets the source before the events are sent, so delivery does not depend
            // on reporting.
            callback.invoke(resolved);
            Integer tierValue = Integer.valueOf(tier);
            // tier is boxed to an Integer for the reporter. The fixed 4 and false are passed along
            // with the slot name and target value.
            AdEventReporter.sendCreativeEvents(resolved, placementId, slot.slotName, 4, tierValue, targetValue, false);
        } else {
            // A null tells the callback that no AdMob source matched, and no events are sent in
            // that case.
            callback.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
