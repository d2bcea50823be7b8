/*
 * Holds the suspended state of WeatherRepository.fetchDailyWithRetry. It has fields for a cached
 * value, a location, a forecast, an int stage and the withCache flag, apart from the resume label
 * in state.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = {238, 247, 254, 257, 277, 279}, m = "getNetDailyWeather")
public final class WeatherNetDailyWeatherContinuation extends ContinuationImpl {
    public Object cached;

    public Object location;
    public Object forecast;
    public int stage;
    public boolean withCache;

    public Object result;
    public int state;
    public final WeatherRepository outer;

    public WeatherNetDailyWeatherContinuation(WeatherRepository weatherRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The nulls and false are literals, so the real withCache flag and location after a resume
        // can only come from these fields.
        return this.outer.fetchDailyWithRetry(null, null, false, this);
    }
}
