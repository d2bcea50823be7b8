package app.push;

import app.alert.AlertRequest;
import app.alert.AlertSender;
import app.alert.ChatTarget;
import app.alert.NotificationHelper;
import app.collections.MapUtils;
import app.concurrent.StringDecoder;
import kotlin.coroutines.Continuation;
import app.model.Forecast;
import domain.Measurement;
import domain.ForecastText;
import app.util3.WeatherFormatter;
import app.util3.WeatherUnits;
import app.weather.ForecastResponse;
import app.weather.Place;

import com.seldetix.noaa.MyApplication;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Handler for storm alerts, raised when a warning condition is about to start or end.
 */
public final class StormAlertHandler extends DetailedNotificationWorker {

    /**
     * Creates an alert request by comparing the current conditions with the forecast four hours ahead.
     *
     * Detection logic:
     * 1. Warning condition now, none in four hours
     * 2. No warning condition now, one in four hours with a precipitation value of at least 0.5
     *
     * @param place Location information
     * @param forecast Forecast response data
     * @param isTestRun Whether this is a test notification
     * @return Alert request or null
     */
    @Override
    public final Object fetchRequest(Place place, ForecastResponse forecast, boolean isTestRun, @NotNull Continuation<? super AlertRequest> continuation) {
        if (place == null || forecast == null) return null;

        // Find current hour in forecast
        int currentHourIndex = NotificationHelper.INSTANCE.indexOfCurrentHour(forecast);
        List<Forecast> forecastList = forecast.getForecasts();
        if (forecastList == null || forecastList.isEmpty() || forecastList.size() <= currentHourIndex + 4) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return null;
        }

        // Get 4-hour-ahead forecast
        Forecast forecastInFourHours = forecastList.get(currentHourIndex + 4);

        // Get weather summaries
        ForecastText currentCondition = forecast.getCurrent().getCode();
        String currentWeather = currentCondition != null ? currentCondition.getValue() : "";
        if (currentWeather == null) {
            currentWeather = "";
        }
        ForecastText forecastCondition = forecastInFourHours.getCode();
        String forecastWeather = forecastCondition != null ? forecastCondition.getValue() : "";
        if (forecastWeather == null) {
            forecastWeather = "";
        }
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");

        // Determine alert type based on weather transition
        String alertType;
        if (WeatherFormatter.INSTANCE.isWarningKey(currentWeather) && !WeatherFormatter.INSTANCE.isWarningKey(forecastWeather)) {
            // Warning condition now, none expected
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            alertType = StringDecoder.decode("", "");
        } else if (!WeatherFormatter.INSTANCE.isWarningKey(currentWeather) && WeatherFormatter.INSTANCE.isWarningKey(forecastWeather)) {
            // No warning condition now, one expected
            Measurement precipAccum = forecastInFourHours.getRainfallProbability();
            Double precipitationValue = precipAccum != null ? precipAccum.getValue() : null;
            double precipitationAmount = precipitationValue != null ? precipitationValue : 0.0;

            if (precipitationAmount >= 0.5) {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                alertType = StringDecoder.decode("", "");
            } else {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                return null;
            }
        } else {
            // No weather transition
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return null;
        }

        // Create alert request
        Map<String, String> alertData = MapUtils.toMap(new Pair[]{
                new Pair<>(StringDecoder.decode("", ""), alertType),
                new Pair<>(StringDecoder.decode("", ""), place.getNickname()),
                new Pair<>(StringDecoder.decode("", ""), WeatherUnits.formatTimestampLocal(System.currentTimeMillis()))
        });

        return createRequest(isTestRun, alertData, 0);
    }

    /**
     * Fetches storm alert data from the alert request.
     * Extracts information and creates appropriate notification payload.
     */
    @Override
    public final Object fetchData(@NotNull AlertRequest alertRequest) {
        // Extract data from alert request
        String placeName = alertRequest.extras.get(StringDecoder.decode("", ""));
        if (placeName == null) {
            placeName = "";
        }
        String alertType = alertRequest.extras.get(StringDecoder.decode("", ""));
        if (alertType == null) {
            alertType = "";
        }
        String timestamp = alertRequest.extras.get(StringDecoder.decode("", ""));
        if (timestamp == null) {
            timestamp = "";
        }

        String title = "";
        String message = "";

        if (StringDecoder.decode("", "").equals(alertType)) {
            title = MyApplication.getAppContext().getString(2131952520, StringDecoder.decode("", "")) + ","
                    + MyApplication.getAppContext().getString(2131952523);
            message = MyApplication.getAppContext().getString(2131952524);
        } else if (StringDecoder.decode("", "").equals(alertType)) {
            title = MyApplication.getAppContext().getString(2131952520, StringDecoder.decode("", "")) + ","
                    + MyApplication.getAppContext().getString(2131952519);
            message = MyApplication.getAppContext().getString(2131952521);
        }
        // Create detailed notification payload with data
        return new DetailedPayload(
                2131231928,
                title,
                message,
                placeName,
                timestamp
        );
    }

    public StormAlertHandler(ChatTarget chatTarget) {
        super(chatTarget);
    }
}
