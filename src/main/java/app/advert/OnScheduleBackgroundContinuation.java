/*
 * Holds the saved state for the FetchScheduler's onScheduleBackground suspend call: the scheduler,
 * the latest result, resultState and an enabled flag. On resume it stores the incoming result,
 * sets the sign bit of resultState and calls fetchWithLimits again with null and this object as
 * the continuation.
 */
package app.advert;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

/**
 * Continuation state for the scheduler's onScheduleBackground suspend function.
 */
@DebugMetadata(c = "com.seldetix.noaa.advert.AdVert", f = "AdVert.kt", l = 151, m = "onScheduleBackground")
public final class OnScheduleBackgroundContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final FetchScheduler adVert;
    public boolean enabled;

    public OnScheduleBackgroundContinuation(
            FetchScheduler instance,
            ContinuationImpl continuation
    ) {
        super(continuation);
        this.adVert = instance;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        FetchScheduler scheduler = FetchScheduler.instance;
        // Uses the scheduler given to the constructor, not the static instance read just above.
        return adVert.fetchWithLimits(null, this);
    }
}
