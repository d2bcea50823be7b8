/*
 * Suspend lambda that starts a Mintegral reward video load on the owner's handlers. In bidding
 * mode it calls loadFromBid on the secondary handler with the request data; otherwise it calls
 * load on the primary handler. create copies the three captured values with a new continuation,
 * invoke creates and runs that copy at once, and the body completes without suspending and returns
 * Unit.
 */
package app.ads2;

import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.scope.CoroutineScope;
import app.kt.ResultKt;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RewardVideoLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction; it decides which handler is used and which load call is made.
     */
    public final boolean isBidding;
    public final MintegralRewardedAd owner;
    /**
     * Only read in bidding mode, where it is passed to loadFromBid.
     */
    public final String requestData;

    public RewardVideoLoadCoroutine(boolean isBidding, MintegralRewardedAd mintegralRewardedAd, String requestData, Continuation2 completion) {
        super(2, completion);
        this.isBidding = isBidding;
        this.owner = mintegralRewardedAd;
        this.requestData = requestData;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        MintegralRewardedAd mintegralRewardedAd = this.owner;
        boolean isBidding = this.isBidding;
        return new RewardVideoLoadCoroutine(isBidding, mintegralRewardedAd, this.requestData, completion);
    }

    @Override
    public final Object invoke(Object scopeArg, Object completionArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation2 completion = (Continuation2) completionArg;
        return ((RewardVideoLoadCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any load starts.
        ResultKt.throwOnFailure(result);
        if (this.isBidding) {
            // If the handlers or the chosen handler are null, nothing is loaded and no error is
            // reported.
            ExtraHandlers extraHandlers = this.owner.handlers;
            if (extraHandlers != null) {
                // The cast assumes secondaryHandler holds an MBBidRewardVideoHandler; any other
                // type throws ClassCastException.
                MBBidRewardVideoHandler mBBidHandler = (MBBidRewardVideoHandler) extraHandlers.secondaryHandler;
                if (mBBidHandler != null) {
                    mBBidHandler.loadFromBid(this.requestData);
                }
            }
        } else {
            ExtraHandlers extraHandlers2 = this.owner.handlers;
            if (extraHandlers2 != null) {
                // Likewise, primaryHandler is cast to MBRewardVideoHandler, whose load takes no
                // request data.
                MBRewardVideoHandler mBVideoHandler = (MBRewardVideoHandler) extraHandlers2.primaryHandler;
                if (mBVideoHandler != null) {
                    mBVideoHandler.load();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
