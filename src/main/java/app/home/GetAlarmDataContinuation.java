/*
 * A coroutine continuation holding the suspended state of the view model's fetchForecast call.
 * invokeSuspend stores the delivered result, flags the resume, and re-enters fetchForecast with
 * this object.
 */
package app.home;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@DebugMetadata(c = "com.seldetix.noaa.ui.main.fragment.HomeCityViewModel", f = "HomeCityViewModel.kt", l = 195, m = "getAlarmData")
public final class GetAlarmDataContinuation extends ContinuationImpl {
    public WeatherViewModel cachedViewModel;
    public Object result;
    public int label;
    public final WeatherViewModel viewModel;

    public GetAlarmDataContinuation(WeatherViewModel weatherViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = weatherViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption, so the re-entered call
        // can reuse this continuation's stored step and fields.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchForecast(null, this);
    }
}
