/*
 * A suspendable block that looks up an ad source for the TopOn platform through the provider held
 * by AdDataUtils.dispatcherLazy and hands the match, or null, to the callback. On a match it also
 * reports creative events with the stored unit id, index, price and bidding flag. invoke builds a
 * fresh copy through create, binds it to the given scope and runs it with Unit. The body has no
 * suspension point, so it finishes in one pass and returns Unit.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BiddingFetchSuspend extends v5.j_2 implements Function2 {
    public final Object adSource;
    public final AdType adType;
    public final String adUnitId;
    public final Function1 callback;
    public final boolean isBidding;
    public final double price;
    public final int sourceIndex;
    public Object scope;

    public BiddingFetchSuspend(Object obj, AdType adType, Function1 function1, String str, int i, double d, boolean z, t5.a_2 continuation) {
        super(2, continuation);
        this.adSource = obj;
        this.adType = adType;
        this.callback = function1;
        this.adUnitId = str;
        this.sourceIndex = i;
        this.price = d;
        this.isBidding = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BiddingFetchSuspend) create((W6.F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        // The copy carries every constructor value, so each invocation starts from a new instance
        // with its own scope.
        BiddingFetchSuspend biddingFetchSuspend = new BiddingFetchSuspend(this.adSource, this.adType, this.callback, this.adUnitId, this.sourceIndex, this.price, this.isBidding, continuation);
        biddingFetchSuspend.scope = obj;
        return (t5.a_2<Unit>) (t5.a_2) biddingFetchSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdData adData;
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        p5.p_2.b(obj);
        W6.F_2 coroutineScope = (W6.F_2) this.scope;
        p5.j_2 lazy = AdDataUtils.dispatcherLazy;
        AdData findAdSource = ((AdSourceProvider) AdDataUtils.dispatcherLazy.getValue()).findAdSource(this.adSource, AdPlatform.PLATFORM_TOPON, this.adType);
        if (findAdSource == null) {
            adData = null;
        } else {
            adData = findAdSource;
        }
        Function1 function1 = this.callback;
        // The callback runs before the stats report, so an exception thrown by the callback skips
        // the report.
        if (adData != null) {
            function1.invoke(adData);
            Integer num = new Integer(this.sourceIndex);
            double d = this.price;
            boolean isBidding = this.isBidding;
            // Passes the fixed code 26 together with this source's index, price and bidding flag.
            AdStatsReporter.sendCreativeEvents(adData, this.adUnitId, this.adType.typeCode, 26, num, d, isBidding);
        } else {
            function1.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
