/*
 * Suspend block whose behaviour is chosen by state: state 0 installs an
 * InterstitialListenerAdapter as the tracker's full-screen listener and schedules timeout
 * runnables, and state 1 marks a WaterfallBidder's config active. create and invoke each build a
 * fresh instance with the same target, the same state and a new continuation, and invoke runs it
 * at once through invokeSuspend. Neither branch suspends, so the block finishes with Unit.
 */
package app.ads2;

import android.os.Handler;

import continuations.Continuation2;
import coroutineimpl.SuspendingBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import results.ResultSupport;
import scheduling.DismissRunnable;
import suspension.CoroutineState;
import tasks.TaskScope;

public final class DismissScheduleCoroutine extends SuspendingBlock implements Function2 {
    public final Object target;
    /**
     * State 0 expects an InterstitialListenerAdapter target and any other value expects a
     * WaterfallBidder; the casts in each method depend on this pairing.
     */
    public final int state;

    public DismissScheduleCoroutine(Object target, Continuation2 completion, int state) {
        super(2, completion);
        this.state = state;
        this.target = target;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        switch (this.state) {
            case 0:
                return new DismissScheduleCoroutine((InterstitialListenerAdapter) this.target, continuation, 0);
            default:
                return new DismissScheduleCoroutine((WaterfallBidder) this.target, continuation, 1);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.state) {
            case 0:
                TaskScope taskScope = (TaskScope) obj;
                Continuation2 continuation = (Continuation2) obj2;
                return new DismissScheduleCoroutine((InterstitialListenerAdapter) this.target, continuation, 0).invokeSuspend(Unit.INSTANCE);
            default:
                TaskScope taskScope2 = (TaskScope) obj;
                Continuation2 continuation2 = (Continuation2) obj2;
                return new DismissScheduleCoroutine((WaterfallBidder) this.target, continuation2, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.state) {
            case 0:
                CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
                // A failed resume result is rethrown before any state is changed.
                ResultSupport.throwOnFailure(obj);
                // reset clears the flags and pending callbacks first. It returns early when
                // timeouts are off, but the listener is still installed and the handler is still
                // cleared below.
                AdActivityTracker.reset();
                AdActivityTracker.s_fullScreenListener = (InterstitialListenerAdapter) this.target;
                Handler handler = AdActivityTracker.mainHandler;
                handler.removeCallbacksAndMessages(null);
                // Seconds are turned into milliseconds, so a value of 5 posts the runnable after
                // 5000 ms. Zero or a negative value schedules nothing.
                long timeout = AdSdkContext.timeoutSeconds;
                if (timeout > 0) {
                    handler.postDelayed(new SidebarAdapter(0), timeout * 1000);
                }
                // The background timeout is scheduled separately, so both runnables can be pending
                // at the same time.
                long backgroundTimeout = AdSdkContext.backgroundTimeoutSeconds;
                if (backgroundTimeout > 0) {
                    handler.postDelayed(new DismissRunnable(1), backgroundTimeout * 1000);
                    break;
                }
                break;
            default:
                CoroutineState coroutineState2 = CoroutineState.COROUTINE_SUSPENDED;
                ResultSupport.throwOnFailure(obj);
                ((WaterfallBidder) this.target).config.setActive(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
