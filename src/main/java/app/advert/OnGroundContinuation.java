/*
 * Holds the saved state for the FetchScheduler's onGround suspend call, keeping the scheduler, the
 * latest result and an Activity slot between suspensions. On resume it stores the incoming result,
 * sets the sign bit of resultState and calls fetchForActivity again with false, null and this
 * object as the continuation.
 */
package app.advert;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

/**
 * Continuation state for the scheduler's onGround suspend function.
 */
@DebugMetadata(c = "com.seldetix.noaa.advert.AdVert", f = "AdVert.kt", l = {177, 178, 185}, m = "onGround")
public final class OnGroundContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final FetchScheduler adVert;
    public Activity activity;

    public OnGroundContinuation(
            FetchScheduler instance,
            ContinuationImpl continuation
    ) {
        super(continuation);
        this.adVert = instance;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit is set on every resume and stays set, since the OR never clears it.
        this.resultState |= Integer.MIN_VALUE;
        return adVert.fetchForActivity(false, null, this);
    }
}
