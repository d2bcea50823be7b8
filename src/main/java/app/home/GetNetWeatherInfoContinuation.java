package app.home;

import app.weather.Place;
import data.AlertEnvelope;

import org.jetbrains.annotations.NotNull;

@v5.f_2(c = "com.seldetix.noaa.ui.main.fragment.HomeCityViewModel", f = "HomeCityViewModel.kt", l = {156, 168, 172, 176}, m = "getNetWeatherInfo")
public final class GetNetWeatherInfoContinuation extends v5.d_2 {
    public WeatherViewModel cachedViewModel;
    public Place city;
    public Object sourceData;
    public AlertEnvelope weatherInfo;
    public Object result;
    public int label;
    public final WeatherViewModel viewModel;

    public GetNetWeatherInfoContinuation(WeatherViewModel weatherViewModel, v5.d_2 continuation) {
        super(continuation);
        this.viewModel = weatherViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume. The null argument is passed as is.
        this.label |= Integer.MIN_VALUE;
        return WeatherViewModel.refreshWhenOnline(this.viewModel, null, this);
    }
}
