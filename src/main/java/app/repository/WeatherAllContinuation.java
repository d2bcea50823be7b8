/*
 * Holds the suspended state of WeatherRepository.fetchWeather. Its fields offer room for a
 * combined weather object, a language code, a forecast and a cache value across suspension points.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.model.CurrentConditions2;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = {613, 297, 309, 311, 312, 316, 326}, m = "getWeatherAll")
public final class WeatherAllContinuation extends ContinuationImpl {
    public CurrentConditions2 allWeather;

    public Object languageCode;

    public Object forecast;

    public Object cache;
    public Object result;
    public int state;
    public final WeatherRepository outer;

    public WeatherAllContinuation(WeatherRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells fetchWeather this is a resume. The null argument carries nothing, so
        // any saved input must come from the fields.
        this.state |= Integer.MIN_VALUE;
        return this.outer.fetchWeather(null, this);
    }
}
