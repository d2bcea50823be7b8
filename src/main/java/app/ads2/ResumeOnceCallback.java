/*
 * Bid strategy listener that turns the first load outcome into a single continuation resume: true
 * from onAdLoaded2 and false from onAdRendered. The shared AtomicBoolean lets only the first of
 * these callbacks resume, because a continuation must not be resumed twice. The parent listener's
 * handler still runs on every call.
 */
package app.ads2;

import java.util.concurrent.atomic.AtomicBoolean;

import adconfig.AdConfigSet;
import continuations.ResumableContinuation;

public final class ResumeOnceCallback extends BidWorker<AdSession3>.BidStrategyListener {
    public final ResumableContinuation continuation;
    public final AtomicBoolean resumedFlag;

    public ResumeOnceCallback(BidWorker<AdSession3> bidWorker, AtomicBoolean atomicBoolean, ResumableContinuation continuation) {
        bidWorker.super();
        this.resumedFlag = atomicBoolean;
        this.continuation = continuation;
    }

    @Override
    public final void onAdLoaded2(AdSession3 session3, AdConfigSet config) {
        // The parent handler runs first on every call, even when the flag is already set.
        super.onAdLoaded2(session3, config);
        // getAndSet both tests and claims the flag in one atomic step, so two callbacks racing on
        // different threads cannot both resume.
        if (this.resumedFlag.getAndSet(true)) {
            return;
        }
        this.continuation.resumeWith(Boolean.TRUE);
    }

    @Override
    public final void onAdRendered(AdSession3 session3, AdConfigSet config, int i, String message) {
        super.onAdRendered(session3, config, i, message);
        if (this.resumedFlag.getAndSet(true)) {
            return;
        }
        this.continuation.resumeWith(Boolean.FALSE);
    }
}
