/*
 * Keeps one process-wide map from string keys to lists of hourly readings, reached through the
 * static CACHE field.
 */
package app.repository;

import java.util.HashMap;
import java.util.List;

import app.weather.HourlyReading;
import org.jetbrains.annotations.NotNull;

public final class ForecastCache {

    @NotNull
    public static final HashMap<String, List<HourlyReading>> CACHE = new HashMap<>();
}
