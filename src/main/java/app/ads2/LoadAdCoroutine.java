/*
 * Continuation frame for BidWorker.loadBid: on resume it stores the result, sets the sign bit of
 * state and calls loadBid again with itself.
 */
package app.ads2;

import android.content.Context;

import coroutineimpl.BaseContinuation;

import org.jetbrains.annotations.NotNull;

public final class LoadAdCoroutine extends BaseContinuation {
    public BidWorker currentLoader;
    public Context context;
    public Object result;
    public int state;
    public final BidWorker loader;

    public LoadAdCoroutine(BidWorker bidWorker, BaseContinuation completion) {
        super(completion);
        this.loader = bidWorker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks this frame as a resumption rather than a first call, in the usual
        // pattern for Kotlin coroutine frames.
        this.state |= Integer.MIN_VALUE;
        return this.loader.loadBid(this);
    }
}
