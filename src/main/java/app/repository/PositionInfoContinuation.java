/*
 * Holds the suspended state of FindCityRepository.getPositionInfo. invokeSuspend stores the
 * fetched list and marks a resume, so the call continues at label 1.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.FindCityRepository", f = "FindCityRepository.kt", l = 28, m = "getPositionInfo")
public final class PositionInfoContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final FindCityRepository outer;

    public PositionInfoContinuation(FindCityRepository findCityRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.outer = findCityRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // getPositionInfo reads locationId only at label 0, and the label is already 1 by the time
        // this runs, so 0L is never used.
        return this.outer.getPositionInfo(0L, this);
    }
}
