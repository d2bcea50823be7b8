package app.home;

import org.jetbrains.annotations.NotNull;

@v5.f_2(c = "com.seldetix.noaa.ui.main.fragment.HomeCityViewModel", f = "HomeCityViewModel.kt", l = 195, m = "getAlarmData")
public final class GetAlarmDataContinuation extends v5.d_2 {
    public WeatherViewModel cachedViewModel;
    public Object result;
    public int label;
    public final WeatherViewModel viewModel;

    public GetAlarmDataContinuation(WeatherViewModel weatherViewModel, v5.d_2 continuation) {
        super(continuation);
        this.viewModel = weatherViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, while the lower bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return WeatherViewModel.fetchForecast(this.viewModel, null, this);
    }
}
