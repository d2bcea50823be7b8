/*
 * Holds the suspended state of WeatherRepository.fetchAndCacheCurrent, with a cacheEntry field
 * that can hold one Place between steps.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import app.weather.Place;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = 603, m = "getDataUpdateTimeNet")
public final class WeatherDataUpdateTimeContinuation extends ContinuationImpl {
    public Place cacheEntry;

    public Object result;
    public int state;
    public final WeatherRepository outer;

    public WeatherDataUpdateTimeContinuation(WeatherRepository weatherRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so fetchAndCacheCurrent can continue from state instead of
        // starting over. The null place passed here carries nothing.
        this.state |= Integer.MIN_VALUE;
        return this.outer.fetchAndCacheCurrent(null, this);
    }
}
