/*
 * Starts loading an MBridge interstitial for the owning InterstitialAdapter. When isBidding is set
 * it calls loadFromBid on the bid handler with placementId; otherwise it calls load() on the plain
 * handler. If the handler set or the chosen handler is null, nothing happens. The body never
 * suspends and returns Unit.
 */
package app.ads2;

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadInterstitialSuspend extends v5.j_2 implements Function2 {
    public final boolean isBidding;
    public final InterstitialAdapter owner;
    public final String placementId;

    public LoadInterstitialSuspend(boolean z, InterstitialAdapter interstitialAdapter, String str, t5.a_2 continuation) {
        super(2, continuation);
        this.isBidding = z;
        this.owner = interstitialAdapter;
        this.placementId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadInterstitialSuspend) create((W6.F_2) obj, (t5.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final t5.a_2<Unit> create(Object obj, t5.a_2<?> continuation) {
        // The scope passed to create is not kept, because the body never reads it.
        return (t5.a_2<Unit>) (t5.a_2) new LoadInterstitialSuspend(this.isBidding, this.owner, this.placementId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u5.a_2 coroutineSingletons = u5.a_2.COROUTINE_SUSPENDED;
        p5.p_2.b(obj);
        if (this.isBidding) {
            // Handlers are read from the owner when the block runs, not when it is created, so any
            // handlers swapped in between are the ones used.
            ExtraHandlers extraHandlers = this.owner.handlers;
            if (extraHandlers != null) {
                MBBidNewInterstitialHandler mBBidNewInterstitialHandler = (MBBidNewInterstitialHandler) extraHandlers.bidInterstitialHandler;
                if (mBBidNewInterstitialHandler != null) {
                    mBBidNewInterstitialHandler.loadFromBid(this.placementId);
                }
            }
        } else {
            ExtraHandlers extraHandlers2 = this.owner.handlers;
            if (extraHandlers2 != null) {
                MBNewInterstitialHandler mBNewInterstitialHandler = (MBNewInterstitialHandler) extraHandlers2.interstitialHandler;
                if (mBNewInterstitialHandler != null) {
                    mBNewInterstitialHandler.load();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
