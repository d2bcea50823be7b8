/*
 * Holds the suspended state of WeatherRepository.loadForecast: the resume label, the last resumed
 * value, and the place, time, coordinates, service and alarm id kept across suspension points.
 * invokeSuspend records the resumed value, sets the sign bit of label and calls loadForecast again
 * with itself. That sign bit is the same resumption marker that syncAppState tests and clears on
 * its own continuation.
 */
package app.repository;

import app.weather.Place;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.seldetix.noaa.repository.WeatherRepository", f = "WeatherRepository.kt", l = {412, 425}, m = "getAlarmDetails")
public final class AlarmDetailsContinuation

    extends ContinuationImpl {

  public Place cache;
  public Object result;
  public int label;
  public long timestamp;
  public double latitude;
  public double longitude;
  public WeatherRepository service;
  public Long alarmId;
  public final WeatherRepository repository;

  public AlarmDetailsContinuation(final WeatherRepository repository,
                                  final ContinuationImpl completion) {
    super(completion);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(@NotNull final Object obj) {
    this.result = obj;
    label |= (Integer.MIN_VALUE);
    return repository.loadForecast(0L, 0.0, 0.0, this);
  }

}
