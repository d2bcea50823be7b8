/*
 * Carries the suspended state for ObservationRepository.fetchObservation: a saved object, a Place,
 * the resume label and the last result. invokeSuspend records the resumed value and sets label's
 * sign bit, the resumption marker syncAppState tests and clears. It then calls fetchObservation
 * again with a null first argument and this continuation.
 */
package app.repository;

import app.weather.Place;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.repository.RainfallRepository", f = "RainfallRepository.kt", l = {24, 26}, m = "getRainfallForecast")
public final class RainfallForecastContinuation extends ContinuationImpl {

    public Object savedObject;
    public Place cache;
    public Object result;
    public int label;
    public final ObservationRepository repository;

    public RainfallForecastContinuation(final ObservationRepository repository,
                                        final ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object result) {
        this.result = result;
        label |= (Integer.MIN_VALUE);
        return repository.fetchObservation(null, this);
    }

}
