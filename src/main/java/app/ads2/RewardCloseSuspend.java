/*
 * Suspend lambda that delivers either the close or the reward callback of an AdBean's listener,
 * chosen by mode. create and invoke both rebuild an instance with the same index, bean and mode,
 * and invoke runs it at once. The listener is read when the body runs, and a null listener means
 * nothing is delivered.
 */
package app.ads2;

import app.callback.AdListener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RewardCloseSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final int index;
    public final AdBean owner;

    public RewardCloseSuspend(int index, AdBean owner, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Mode 0 is rebuilt as 0 and any other mode as 1, which invokeSuspend handles like every
        // non-zero mode.
        switch (mode) {
            case 0:
                return (Continuation<Unit>) (Continuation) new RewardCloseSuspend(index, owner, completion, 0);
            default:
                AdBean paramAdBean = owner;
                return (Continuation<Unit>) (Continuation) new RewardCloseSuspend(index, paramAdBean, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                return new RewardCloseSuspend(index, owner, continuation, 0).invokeSuspend(Unit.INSTANCE);
            default:
                AdBean paramAdBean = owner;
                return new RewardCloseSuspend(index, paramAdBean, continuation, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    // mode 0 reports the ad closing, any other mode the reward
    @Override
    public final Object invokeSuspend(Object obj) {
        AdBean paramAdBean = owner;
        switch (mode) {
            case 0: {
                // In both branches a failed resume value is rethrown before the listener is read.
                ResultKt.throwOnFailure(obj);
                AdListener adCallback = paramAdBean.adCallback;
                if (adCallback != null) {
                    adCallback.onAdClose();
                }
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                AdListener adCallback = paramAdBean.adCallback;
                if (adCallback != null) {
                    adCallback.onAdReward();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
