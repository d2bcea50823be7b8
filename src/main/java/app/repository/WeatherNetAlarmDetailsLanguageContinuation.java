/*
 * Holds the suspended state of WeatherRepository.fetchWithKey, with coordinate and language fields
 * that stay available after resuming.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = 551, m = "getNetAlarmDetailsLanguage")
public final class WeatherNetAlarmDetailsLanguageContinuation extends ContinuationImpl {
    public double latitude;
    public double longitude;
    public String languageCode;

    public Object result;
    public int state;
    public final WeatherRepository outer;

    public WeatherNetAlarmDetailsLanguageContinuation(WeatherRepository weatherRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Re-enters fetchWithKey after saving the delivered value and setting the resume bit. The
        // zero and null arguments pass no data, so coordinates and language can only be read back
        // from the fields.
        return this.outer.fetchWithKey(0L, 0.0d, 0.0d, null, this);
    }
}
