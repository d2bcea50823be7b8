/*
 * Holds the suspended state of WeatherRepository.fetchCurrentWithRetry. It has fields for a cached
 * weather value, a repository, a Place and an int stage, apart from the resume label in state.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import app.weather.Place;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = {152, 161, 168, 171}, m = "getNetCurWeather")
public final class WeatherNetCurWeatherContinuation extends ContinuationImpl {
    public Object cachedWeather;

    public WeatherRepository repository;
    public Place location;
    public int stage;

    public Object result;
    public int state;
    public final WeatherRepository outer;

    public WeatherNetCurWeatherContinuation(WeatherRepository weatherRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Both null arguments carry nothing, so any input needed after a resume must come from the
        // fields.
        return this.outer.fetchCurrentWithRetry(null, null, this);
    }
}
