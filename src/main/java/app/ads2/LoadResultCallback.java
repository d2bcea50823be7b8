/*
 * Bridges BidManager2's load listener to a suspended caller. After the base handling runs, it
 * resumes the caller with TRUE on success and FALSE on failure.
 */
package app.ads2;

import java.util.concurrent.atomic.AtomicBoolean;

// Resumes the waiting coroutine once, with the first load result.
public final class LoadResultCallback extends BidManager2<AdBean>.LoadListener {
    public final t5.b_2 continuation;
    /**
     * Shared with the caller through the constructor. getAndSet(true) is atomic, so a success and
     * a failure racing on different threads still produce a single resume.
     */
    public final AtomicBoolean resumed;

    public LoadResultCallback(BidManager2 bidManager2, AtomicBoolean atomicBoolean, t5.b_2 continuation) {
        bidManager2.super();
        this.resumed = atomicBoolean;
        this.continuation = continuation;
    }

    @Override
    public final void onLoadFailed(AdBean adBean, adsdk.AdConfigSet adConfigSet, int i, String str) {
        super.onLoadFailed(adBean, adConfigSet, i, str);
        if (!this.resumed.getAndSet(true)) {
            p5.o_2.a_2 companion = p5.o_2.u;
            this.continuation.resumeWith(Boolean.FALSE);
        }
    }

    @Override
    public final void onLoadSuccess(AdBean adBean, adsdk.AdConfigSet adConfigSet) {
        super.onLoadSuccess(adBean, adConfigSet);
        if (!this.resumed.getAndSet(true)) {
            p5.o_2.a_2 companion = p5.o_2.u;
            this.continuation.resumeWith(Boolean.TRUE);
        }
    }
}
