/*
 * Wakes a suspended coroutine once a load attempt finishes. Each override first runs the base
 * callback's handling, then resumes the continuation with Unit on render failure and on load
 * success alike, so the caller learns only that loading has ended.
 */
package app.ads2;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public final class CompletionAwareListener extends AdManager2<AdSession3>.CallbackBase{

    public final AtomicBoolean flag;
    public final CoroutineUtils.CancellableContinuation continuation;
    public CompletionAwareListener(AdManager2 loader, AtomicBoolean flag, CoroutineUtils.CancellableContinuation continuation) {
        // Binds this callback to the given loader, as the enclosing-instance syntax requires for
        // an inner class.
        loader.super();
        this.flag = flag;
        this.continuation = continuation;
    }

    @Override
    public final void onAdRendered(AdSession3 session, AdSdkModels.AdConfigSet data, int failureCount, String message) {
        super.onAdRendered(session, data, failureCount, message);
        // getAndSet lets only the first of the two callbacks resume, even if both fire or race; a
        // second resume of the same continuation is never attempted.
        if (!flag.getAndSet(true)) {
            CoroutineUtils.CancellableContinuation continuation = this.continuation;
            ResultWrapper.Companion companion = ResultWrapper.instance;
            continuation.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public final void onAdLoaded2(AdSession3 session, AdSdkModels.AdConfigSet data) {
        super.onAdLoaded2(session, data);
        if (!flag.getAndSet(true)) {
            CoroutineUtils.CancellableContinuation continuation = this.continuation;
            ResultWrapper.Companion companion = ResultWrapper.instance;
            continuation.resumeWith(Unit.INSTANCE);
        }
    }

}
