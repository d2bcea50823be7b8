/*
 * Holds the suspended state of AlertRepository.fetchAirData. invokeSuspend saves the value
 * delivered on resumption and re-enters fetchAirData with this object, whose fields give the
 * method a place to keep a location, air data and a cached value between steps.
 */
package app.repository;

import org.jetbrains.annotations.NotNull;

import airquality.AirData;
import app.weather.Place;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.seldetix.noaa.repository.AirRepository", f = "AirRepository.kt", l = {27, 29, 33, 35}, m = "getAQI")
public final class AirAqiContinuation extends ContinuationImpl {

    public Object cachedAqi;

    public Place location;
    public AirData aqi;

    public Object result;
    public int state;
    public final AlertRepository outer;

    public AirAqiContinuation(AlertRepository airRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = airRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The null place carries no data, so anything fetchAirData needs after a resume has to
        // come from these fields.
        return this.outer.fetchAirData(null, this);
    }
}
