/*
 * Coroutine body that loads daily forecasts for one place and posts them to
 * SevenDayViewModel.days. With useNetwork false it reads the daily cache and takes getDays from
 * the DailyForecasts it gets back; with useNetwork true it fetches weather and takes getDaily from
 * the ForecastResponse. The label field tracks the pending call so a resumed run casts the result
 * to the right type, and nothing is posted when the response or its list is null.
 */
package app.weather.viewmodel;

import app.concurrent.StringDecoder;

import app.model.DailyForecast;
import app.model.DailyForecasts;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.repository.WeatherRepository;

import app.weather.ForecastResponse;
import app.weather.Place;

@DebugMetadata(c = "", f = "SevenDayModel.kt", l = {24, 26}, m = "invokeSuspend")
public final class SevenDayLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Resume state: 0 at start, 1 after the network fetch, 2 after the cache read; anything else
    // throws IllegalStateException.
    public int label;
    // true picks fetchWeather, false picks readDailyCache.
    public final boolean $useNetwork;
    public final Place $city;
    public final SevenDayViewModel this$0;

    public SevenDayLoadCoroutine(boolean useNetwork, Place place, SevenDayViewModel sevenDayViewModel, Continuation completion) {
        super(2, completion);
        this.$useNetwork = useNetwork;
        this.$city = place;
        this.this$0 = sevenDayViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new SevenDayLoadCoroutine(this.$useNetwork, this.$city, this.this$0, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SevenDayLoadCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        List<DailyForecast> list = null;
        done: {
            // Label 2 and the cache path yield a DailyResponse, label 1 a ForecastResponse
            fromCache: {
                // Each branch rethrows a failed result before reading it.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            throw new IllegalStateException(StringDecoder.decode("",
                                    ""));
                        }
                        ResultKt.throwOnFailure(result);
                        break fromCache;
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    Place place = this.$city;
                    if (!this.$useNetwork) {
                        WeatherRepository weatherRepository = WeatherRepository.INSTANCE;
                        // Set before the call so a resumed run takes the cache branch and casts to
                        // DailyForecasts.
                        this.label = 2;
                        weatherRepository.getClass();
                        result = weatherRepository.readDailyCache(place);
                        // The suspension marker is returned as is; the run resumes later with the
                        // real value.
                        if (result == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                        break fromCache;
                    }
                    WeatherRepository weatherRepository = WeatherRepository.INSTANCE;
                    // Label 1 routes a resumed run to the ForecastResponse branch.
                    this.label = 1;
                    result = weatherRepository.fetchWeather(place, this);
                    if (result == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                // The network path reads the daily list out of the full response rather than from
                // a daily-only object.
                ForecastResponse forecastResponse = (ForecastResponse) result;
                if (forecastResponse != null) {
                    list = forecastResponse.getDaily();
                }
                break done;
            }
            DailyForecasts dailyResponse = (DailyForecasts) result;
            if (dailyResponse != null) {
                list = dailyResponse.getDays();
            }
        }
        // A null list skips postValue, so days keeps whatever it held before.
        if (list != null) {
            this.this$0.days.postValue(list);
        }
        return Unit.INSTANCE;
    }
}
