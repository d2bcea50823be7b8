/*
 * A continuation for the view model's loadAllData suspend call. invokeSuspend records the result,
 * flags the resume and calls loadAllData again with this object. The public fields keep the view
 * model, the city and the live weather across the three suspension points listed in the metadata.
 */
package app.home;

import app.weather.Place;
import app.model.LiveWeather;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@DebugMetadata(c = "com.seldetix.noaa.ui.main.fragment.HomeCityViewModel", f = "HomeCityViewModel.kt", l = {127, 132, 137}, m = "getCacheWeatherInfo")
public final class GetCacheWeatherInfoContinuation extends ContinuationImpl {
    public WeatherViewModel cachedViewModel;
    public Place city;
    public LiveWeather weatherInfo;
    public Object result;
    public int label;
    public final WeatherViewModel viewModel;

    public GetCacheWeatherInfoContinuation(WeatherViewModel weatherViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = weatherViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, while the low bits of label keep the step to continue
        // from.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadAllData(null, this);
    }
}
