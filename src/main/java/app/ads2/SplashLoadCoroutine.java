/*
 * Coroutine body that looks up cached ad data for an ad unit from the AdSourceProvider behind
 * AdDataUtils.interstitialLoader, always with the TradPlus platform value. It hands the result to
 * the callback and, when data was found, reports creative events. invoke creates a fresh copy
 * bound to the coroutine scope and runs it at once; the body never suspends and returns Unit.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SplashLoadCoroutine extends v5.j_2 implements Function2 {
    public final String adUnitId;
    public final AdType adType;
    public final ResultCallback callback;
    public final String placementTag;
    public final int priority;
    public final double bidFloor;
    public final boolean useBidding;

    /**
     * Set by create from invoke's first argument before the body runs.
     */
    public Object scope;

    @Override
    public final Object invoke(Object pp, Object p2) {
        // Each call builds a new instance through create, so scope state is not shared between
        // invocations.
        return ((SplashLoadCoroutine) (Object) this.create((W6.F_2) pp, (t5.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final t5.a_2<Unit> create(Object value, t5.a_2<?> completion) {

        SplashLoadCoroutine stateMachine = new SplashLoadCoroutine(this.adUnitId, adType, callback, this.placementTag, priority, this.bidFloor, this.useBidding, completion);
        stateMachine.scope = value;
        return (t5.a_2<Unit>) (t5.a_2) stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {

        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        p5.p_2.b($result);
        W6.F_2 coroutineScope = (W6.F_2) this.scope;
        p5.j_2 dispatcher;
        AdType adType;
        dispatcher = AdDataUtils.interstitialLoader;
        adType = this.adType;
        AdPlatform platform = AdPlatform.PLATFORM_TRADPLUS;
        AdData cacheItem = ((AdSourceProvider) dispatcher.getValue()).findAdSource(this.adUnitId, platform, adType);
        if (cacheItem == null) {
            cacheItem = null;
        }
        ResultCallback callback = this.callback;
        // The callback receives the data before the report is sent, so an exception thrown by the
        // callback skips the report; a miss passes null and reports nothing.
        if (cacheItem != null) {
            callback.invoke(cacheItem);
            Integer priority = new Integer(this.priority);
            double bidFloor = this.bidFloor;
            // Reports with the placement tag, the ad type's code, the constant 22, the priority,
            // the bid floor and the bidding flag.
            AdEventReporter.sendCreativeEvents(cacheItem, this.placementTag, adType.code, 22, priority, bidFloor, this.useBidding);
        } else {
            callback.invoke(null);
        }

        return Unit.INSTANCE;
    }

    public SplashLoadCoroutine(String adUnitId, AdType adType, ResultCallback callback, String placementTag, int priority, double bidFloor, boolean useBidding, t5.a_2 completion) {
        super(2, completion);
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.callback = callback;
        this.placementTag = placementTag;
        this.priority = priority;
        this.bidFloor = bidFloor;
        this.useBidding = useBidding;
    }
}
