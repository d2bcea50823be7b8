/*
 * Holds the suspended state of WeatherRepository.fetchAndStoreForecast, with latitude and
 * longitude fields that stay available to it after resuming.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = 447, m = "getNetAlarmDetails")
public final class WeatherNetAlarmDetailsContinuation extends ContinuationImpl {
    public double latitude;
    public double longitude;

    public Object result;
    public int state;
    public final WeatherRepository outer;

    public WeatherNetAlarmDetailsContinuation(WeatherRepository weatherRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The zero time and coordinates are literals, so any position needed after resuming can
        // only come from the latitude and longitude fields.
        return this.outer.fetchAndStoreForecast(0L, 0.0d, 0.0d, this);
    }
}
