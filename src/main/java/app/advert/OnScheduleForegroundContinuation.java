/*
 * Holds the saved state for the FetchScheduler's onScheduleForeground suspend call: the scheduler,
 * the latest result and resultState. On resume it saves the incoming value, sets the sign bit of
 * resultState and calls sendIfConnected again with null and this object as the continuation.
 */
package app.advert;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

/**
 * Continuation state for the scheduler's onScheduleForeground suspend function.
 */
@DebugMetadata(c = "com.seldetix.noaa.advert.AdVert", f = "AdVert.kt", l = 112, m = "onScheduleForeground")
public final class OnScheduleForegroundContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final FetchScheduler adVert;

    public OnScheduleForegroundContinuation(
            FetchScheduler instance,
            ContinuationImpl continuation
    ) {
        super(continuation);
        this.adVert = instance;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object input) {
        this.result = input;
        this.resultState |= Integer.MIN_VALUE;
        FetchScheduler scheduler = FetchScheduler.instance;
        // Calls the scheduler passed to the constructor; the static instance read above does not
        // take part in the call.
        return adVert.sendIfConnected(null, this);
    }
}
