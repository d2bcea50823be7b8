/*
 * A continuation for the view model's refreshWhenOnline suspend call, re-entered through
 * invokeSuspend with this object after the result is stored and the resume flag is set. Its fields
 * hold the view model, the city, an untyped intermediate value and the live weather across the
 * four suspension points in the metadata.
 */
package app.home;

import app.weather.Place;
import app.model.LiveWeather;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@DebugMetadata(c = "com.seldetix.noaa.ui.main.fragment.HomeCityViewModel", f = "HomeCityViewModel.kt", l = {156, 168, 172, 176}, m = "getNetWeatherInfo")
public final class GetNetWeatherInfoContinuation extends ContinuationImpl {
    public WeatherViewModel cachedViewModel;
    public Place city;
    public Object sourceData;
    public LiveWeather weatherInfo;
    public Object result;
    public int label;
    public final WeatherViewModel viewModel;

    public GetNetWeatherInfoContinuation(WeatherViewModel weatherViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = weatherViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit flags a resumption; the low bits of label still select the step.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshWhenOnline(null, this);
    }
}
