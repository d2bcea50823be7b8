/*
 * Holds the state of a suspended LocationHelper.locate call. When resumed, invokeSuspend stores
 * the incoming result, sets the sign bit of label and calls locate again with this same object.
 * locationHelper is the instance locate is re-entered on, and the other fields carry values
 * between resumptions.
 */
package app.location;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@DebugMetadata(
        c = "com.seldetix.noaa.location.LocationCenter",
        f = "LocationCenter.kt",
        l = {49, 51},
        m = "getCurLocation"
)
public final class GetCurLocationContinuation extends ContinuationImpl {
    public LocationHelper savedCenter;
    public Object result;
    public int label;
    public final LocationHelper locationHelper;

    public GetCurLocationContinuation(LocationHelper locationCenter, ContinuationImpl completion) {
        super(completion);

        this.locationHelper = locationCenter;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // LocationCenter.getCurLocation is LocationHelper.locate
        return this.locationHelper.locate(this);
    }
}
