package app.home;

import app.weather.Place;
import data.AlertEnvelope;

import org.jetbrains.annotations.NotNull;

@v5.f_2(c = "com.seldetix.noaa.ui.main.fragment.HomeCityViewModel", f = "HomeCityViewModel.kt", l = {127, 132, 137}, m = "getCacheWeatherInfo")
public final class GetCacheWeatherInfoContinuation extends v5.d_2 {
    public WeatherViewModel cachedViewModel;
    public Place city;
    public AlertEnvelope weatherInfo;
    public Object result;
    public int label;
    public final WeatherViewModel viewModel;

    public GetCacheWeatherInfoContinuation(WeatherViewModel weatherViewModel, v5.d_2 continuation) {
        super(continuation);
        this.viewModel = weatherViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume. The null argument is passed as is.
        this.label |= Integer.MIN_VALUE;
        return WeatherViewModel.loadAllData(this.viewModel, null, this);
    }
}
