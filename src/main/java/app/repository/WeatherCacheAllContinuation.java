/*
 * Holds the suspended state of WeatherRepository.fetchBundle, with fields for a key, cached data
 * and a forecast object that can outlive each suspension.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.model.CurrentConditions2;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = {55, 59, 60}, m = "getCacheWeatherAll")
public final class WeatherCacheAllContinuation extends ContinuationImpl {
    public Object key;
    public Object cachedData;
    public CurrentConditions2 forecast;

    public Object result;
    public int state;
    public final WeatherRepository outer;

    public WeatherCacheAllContinuation(WeatherRepository weatherRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Re-enters fetchBundle with this object after storing the delivered value. The null
        // argument carries no input, so any state must come from the fields.
        return this.outer.fetchBundle(null, this);
    }
}
