/*
 * Holds the suspended state of WeatherRepository.readCacheByKey. Its fields give the method room
 * for a time, coordinates, language and unit codes, and a repository reference across its
 * suspensions.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = {531, 533, 539}, m = "getAlarmDetailsLanguage")
public final class WeatherAlarmDetailsLanguageContinuation extends ContinuationImpl {
    public long time;
    public double latitude;
    public double longitude;
    public String languageCode;
    public String unitCode;
    public WeatherRepository repository;

    public Object result;
    public int state;
    public final WeatherRepository outer;

    public WeatherAlarmDetailsLanguageContinuation(WeatherRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The zero and null arguments carry nothing, so any input the method needs after resuming
        // must come from these fields.
        return this.outer.readCacheByKey(0L, 0.0d, 0.0d, null, null, this);
    }
}
