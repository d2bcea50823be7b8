/*
 * Raises a strong-wind alert for the next calendar day, and only in the window from hour 20
 * through hour 1. fetchRequest keeps the peak km/h above 55 among entries dated on the same day as
 * now plus 24 hours, then selects one of two trigger values at the 75 boundary, as DayPush does.
 * fetchData turns two recognized ids into a title and a message, with message resources that
 * differ from DayPush's.
 */
package app.push;

import app.alert.AlertRequest;
import app.alert.AlertSender;
import app.alert.ChatTarget;
import app.concurrent.StringDecoder;
import app.util3.DateUtils2;
import app.util3.WeatherUnits;
import app.weather.ForecastResponse;
import app.weather.Place;

import com.seldetix.noaa.MyApplication;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import app.model.Forecast;
import domain.ForecastText;
import domain.Measurement;

import org.jetbrains.annotations.NotNull;

public final class NightPush extends DetailedNotificationWorker {

    @Override
    public final Object fetchData(@NotNull AlertRequest alerts) {
        // Missing extras become empty strings. An unrecognized id yields an empty title and
        // message, but a payload is still built.
        String id = alerts.extras.get(StringDecoder.decode("", ""));
        if (id == null) id = "";

        String chart = alerts.extras.get(StringDecoder.decode("", ""));
        if (chart == null) chart = "";

        String city = alerts.extras.get(StringDecoder.decode("", ""));
        if (city == null) city = "";

        String title;
        String message;

        if (id.equals(StringDecoder.decode("", ""))) {
            title = MyApplication.getAppContext().getString(2131952536);
            message = MyApplication.getAppContext().getString(2131952540, chart);
        } else if (id.equals(StringDecoder.decode("", ""))) {
            title = MyApplication.getAppContext().getString(2131952535);
            message = MyApplication.getAppContext().getString(2131952539, chart);
        } else {
            title = "";
            message = "";
        }

        return new DetailedNotificationWorker.DetailedPayload(2131231929,
                title,
                message,
                chart,
                city);
    }

    @Override
    public final Object canSend(boolean value, @NotNull Continuation<? super Boolean> $completion) {
        // Hours 2 through 19 are blocked, so 20, 21, 22, 23, 0 and 1 pass. Example: hour 1 returns
        // true, hour 2 returns false and hour 20 returns true.
        int hourOfDay = DateUtils2.getHourOfDay(System.currentTimeMillis());
        if (2 <= hourOfDay && hourOfDay < 20) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return false;
        }
        return true;
    }

    @Override
    public final Object fetchRequest(Place place, ForecastResponse forecasts,
                                     boolean remote, @NotNull Continuation<? super AlertRequest> continuation) {
        if (forecasts == null) return null;

        List<Forecast> forecastList = forecasts.getForecasts();
        if (forecastList == null || forecastList.isEmpty()) return null;

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        // Adding 86400000 ms (24 × 60 × 60 × 1000) gives a moment on the following day. isSameDay
        // then accepts only entries dated on that day.
        long tomorrow = System.currentTimeMillis() + (long)86400000;
        double chart = 0.0;

        // Keeps the strongest wind above 55 km/h forecast for tomorrow
        for (Forecast f : forecastList) {
            ForecastText ft = f.getTime();
            String key = (ft != null) ? ft.getValue() : null;
            if (key == null) key = "";

            if (!DateUtils2.isSameDay(tomorrow, DateUtils2.parseUtcTime(key))) {
                continue;
            }

            Measurement m = f.getWindVelocity();
            if (m == null) continue;

            double windKph = WeatherUnits.toKilometersPerHour(m.getValue(), m.getUnits());
            if (windKph > 55.0 && windKph > chart) {
                chart = windKph;
            }
        }

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        String trigger;
        // chart is either 0.0 or above 55, so 60 selects the second trigger, 80 selects the first,
        // and peaks at or below 55 return null.
        if (chart >= 75) {
            trigger = StringDecoder.decode("", "");
        } else if (chart >= 55) {
            trigger = StringDecoder.decode("", "");
        } else {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return null;
        }

        String nickname = place != null ? place.getNickname() : null;
        // The extras hold the trigger, the nickname or an empty string, and the current local
        // timestamp.
        return createRequest(
                remote,
                MapsKt.mapOf(
                        new Pair<>(StringDecoder.decode("", ""), trigger),
                        new Pair<>(StringDecoder.decode("", ""), nickname != null ? nickname : ""),
                        new Pair<>(StringDecoder.decode("", ""), WeatherUnits.formatTimestampLocal(System.currentTimeMillis()))
                ),
                0);
    }

    public NightPush(ChatTarget weatherPushApplication) {
        super(weatherPushApplication);
    }
}
