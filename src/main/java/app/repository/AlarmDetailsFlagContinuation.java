/*
 * Keeps the suspended state of WeatherRepository.getForecast, including the coordinates, a cache
 * flag and a saved object. On resumption invokeSuspend stores the value it was given, sets label's
 * sign bit and re-enters getForecast with this continuation. That bit is the marker syncAppState
 * likewise tests and clears.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = {478, 479}, m = "getAlarmDetails")
public final class AlarmDetailsFlagContinuation

	extends ContinuationImpl {

  public double latitude;
  public double longitude;
  public Object result;
  public Object savedAlarm;
  public int label;
  public boolean useCache;
  public final WeatherRepository repository;

  public AlarmDetailsFlagContinuation(final WeatherRepository repository,
                                      final ContinuationImpl completion) {
    super(completion);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(@NotNull final Object obj) {
    this.result = obj;
    label |= (Integer.MIN_VALUE);
    return repository.getForecast(0L, 0.0, 0.0, false, this);
  }

}
