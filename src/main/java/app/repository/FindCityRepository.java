/*
 * Resolves a numeric location id to a single City by suspending on LocationListFetcher and taking
 * the first city of the returned list. getPositionInfo runs as a two-step state machine kept in a
 * PositionInfoContinuation. Step 0 starts the fetch, and step 1, reached when invokeSuspend calls
 * back in, turns the fetched list into the answer.
 */
package app.repository;

import java.util.List;

import airquality.api.LocationListFetcher;
import app.concurrent.StringDecoder;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import app.model.City;
import app.model.LocationList;
import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;

public final class FindCityRepository {

    @NotNull
    public static final FindCityRepository INSTANCE;

    static {
        FindCityRepository findCityRepository = new FindCityRepository();
        INSTANCE = findCityRepository;
    }

    public final Object getPositionInfo(long locationId, @NotNull Continuation continuation) {
        PositionInfoContinuation positionInfoContinuation;
        resume:
        {
            // A continuation only counts as a resume if it is of this type and has the sign bit
            // set. Clearing the bit restores its label, for example 0x80000001 back to 1. Any
            // other continuation gets a new wrapper around it.
            if (continuation instanceof PositionInfoContinuation) {
                positionInfoContinuation = (PositionInfoContinuation) continuation;
                int state = positionInfoContinuation.state;
                if ((state & Integer.MIN_VALUE) != 0) {
                    positionInfoContinuation.state = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            positionInfoContinuation = new PositionInfoContinuation(this, continuation);
        }
        Object result = positionInfoContinuation.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = positionInfoContinuation.state;
        if (label != 0) {
            // Only labels 0 and 1 exist here, so any other value throws.
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            // Rethrows a failure delivered by the fetch instead of treating it as a list.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            LocationListFetcher locationListFetcher = new LocationListFetcher();
            // The label is set before the call so that a resume skips straight to the result.
            // locationId is read only at this step, which is why invokeSuspend may pass 0.
            positionInfoContinuation.state = 1;
            result = locationListFetcher.fetchLocationsById(locationId, positionInfoContinuation);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        LocationList locationList = (LocationList) result;
        // A null list, null cities or an empty cities list (through firstOrNull) all give null.
        if (locationList != null) {
            List<City> cities = locationList.getCities();
            if (cities != null) {
                return (City) CollectionsKt.firstOrNull(cities);
            }
        }
        return null;
    }
}
