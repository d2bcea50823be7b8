/*
 * Builds a temperature-change alert request in the evening when the next day's forecast maximum
 * differs from the current day's by more than 3.0. fetchRequest checks the local hour, finds the
 * first day not before today in the daily list, compares the two maxima and hands a LinkedHashMap
 * of template values to createRequest. It never suspends: every path returns a request or null
 * directly.
 */
package app.push;

import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

import app.alert.AlertRequest;
import app.alert.AlertSender;
import app.alert.ChatTarget;
import app.concurrent.StringDecoder;
import app.model.DailyForecast;
import domain.ForecastText;
import domain.Measurement;
import domain.Period;
import app.util3.DateUtils2;
import app.util3.WeatherUnits;
import app.weather.ForecastResponse;
import app.weather.Place;

import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class TempDiffAlertPush extends TempChangeAlert
{
    public TempDiffAlertPush(final ChatTarget chatTarget) {
        super(chatTarget);
    }
    
    @Override
    public final Object fetchRequest(final Place place, final ForecastResponse forecastResponse, final boolean b, @NotNull final Continuation<? super AlertRequest> continuation) {
        // A null place or response, a null or empty daily list, or fewer than two days yields
        // null, because a pair of consecutive days is needed.
        if (place != null && forecastResponse != null) {
            final List<DailyForecast> daily = forecastResponse.getDaily();
            final Collection<DailyForecast> collection = daily;
            if (collection != null && !collection.isEmpty() && daily.size() >= 2) {
                final long currentTimeMillis = System.currentTimeMillis();
                final String timezone = place.getTimezone();
                int n;
                // Reads Calendar field 11 (HOUR_OF_DAY) in the place's own time zone when one is
                // set, and falls back to DateUtils2.getHourOfDay otherwise.
                if (timezone != null && timezone.length() != 0) {
                    final Calendar instance2 = Calendar.getInstance(TimeZone.getTimeZone(timezone));
                    instance2.setTimeInMillis(currentTimeMillis);
                    n = instance2.get(11);
                }
                else {
                    n = DateUtils2.getHourOfDay(currentTimeMillis);
                }
                // Only runs from 20:00 to 21:59 local time; any other hour falls through to the
                // final return null.
                if (n >= 20 && n <= 21) {
                    // index of the first day that is not before today
                    final int size = daily.size();
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            // If no day is on or after the start of today, day 0 is used.
                            i = 0;
                            break;
                        }
                        final ForecastText description = daily.get(i).getTime();
                        if (DateUtils2.parseTime(description != null ? description.getValue() : null) >= DateUtils2.startOfDay(currentTimeMillis)) {
                            break;
                        }
                        i++;
                    }
                    final int next = i + 1;
                    // A day after index i is required: with three days and i = 2, next is 3 and no
                    // request is made.
                    if (daily.size() <= next) {
                        StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        return null;
                    }
                    // primary is the max of period 1 of day i, primary2 the max of period 1 of the
                    // following day, and secondary the min of period 0 of that following day; any
                    // missing link gives null.
                    final DailyForecast orNull = (DailyForecast) CollectionsKt.getOrNull(daily, i);
                    List<Period> periods;
                    Period element;
                    Measurement measurement;
                    Double primary;
                    if (orNull != null && (periods = orNull.getTemperatures()) != null && (element = (Period) CollectionsKt.getOrNull(periods, 1)) != null
                            && (measurement = element.getMax()) != null) {
                        primary = measurement.getValue();
                    }
                    else {
                        primary = null;
                    }
                    final DailyForecast orNull2 = (DailyForecast) CollectionsKt.getOrNull(daily, next);
                    List<Period> periods2;
                    Period element2;
                    Measurement measurement2;
                    Double primary2;
                    if (orNull2 != null && (periods2 = orNull2.getTemperatures()) != null && (element2 = (Period) CollectionsKt.getOrNull(periods2, 1)) != null
                            && (measurement2 = element2.getMax()) != null) {
                        primary2 = measurement2.getValue();
                    }
                    else {
                        primary2 = null;
                    }
                    final DailyForecast orNull3 = (DailyForecast) CollectionsKt.getOrNull(daily, next);
                    List<Period> periods3;
                    Period element3;
                    Measurement measurement3;
                    Double secondary;
                    if (orNull3 != null && (periods3 = orNull3.getTemperatures()) != null && (element3 = (Period) CollectionsKt.getOrNull(periods3, 0)) != null
                            && (measurement3 = element3.getMin()) != null) {
                        secondary = measurement3.getValue();
                    }
                    else {
                        secondary = null;
                    }
                    if (secondary != null && primary2 != null && primary != null) {
                        // Example: primary 20.0 and primary2 25.5 give diff 5.5, which passes;
                        // 22.0 would give 2.0 and return null. A drop counts the same, since only
                        // the absolute value is tested.
                        final double diff = primary2 - primary;
                        if (Math.abs(diff) <= 3.0) {
                            StringDecoder.decode("", "");
                            StringDecoder.decode("", "");
                            return null;
                        }
                        final String name = place.getNickname();
                        // If the nickname contains the first decoded text, every occurrence is
                        // replaced with the second, case-sensitively.
                        final String nickname = StringsKt.contains(name, StringDecoder.decode("", ""), false)
                                ? StringsKt.replace(name, StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
                                : name;
                        // LinkedHashMap keeps insertion order; diff goes in as plain
                        // String.valueOf text (5.5 becomes "5.5") while the two next-day
                        // temperatures are formatted with their unit.
                        final Map linkedHashMap = new LinkedHashMap<>();
                        linkedHashMap.put(StringDecoder.decode("", ""), nickname);
                        linkedHashMap.put(StringDecoder.decode("", ""), String.valueOf(diff));
                        linkedHashMap.put(StringDecoder.decode("", ""), WeatherUnits.formatTemperatureWithUnit(secondary));
                        linkedHashMap.put(StringDecoder.decode("", ""), WeatherUnits.formatTemperatureWithUnit(primary2));
                        linkedHashMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        return createRequest(b, linkedHashMap, 0);
                    }
                    // Reached when any of the three temperatures is missing.
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    return null;
                }
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
            }
        }
        return null;
    }
}
