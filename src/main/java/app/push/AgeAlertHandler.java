package app.push;

import app.alert.AlertLevel;
import app.alert.AlertLevel.AlertLevelHelper;
import app.alert.AlertRequest;
import app.alert.AlertSender;
import app.alert.ChatTarget;
import app.collections.MapUtils;
import app.concurrent.StringDecoder;
import kotlin.coroutines.Continuation;
import app.model.CurrentConditions2;
import domain.Measurement;
import app.prefs.LocalStore;
import app.state.AppState;
import app.util3.MmkvStorage;
import app.util3.WeatherUnits;
import app.weather.ForecastResponse;
import app.weather.Place;

import com.seldetix.noaa.MyApplication;

import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Handler for weather alerts that are only raised once the app has been installed
 * for a configured number of days.
 */
public final class AgeAlertHandler extends BaseNotificationWorker {

    /**
     * Creates an alert request based on current weather conditions and app age.
     *
     * The alert represents, checked in this order:
     * - Low humidity, after the advisory number of days
     * - Heavy precipitation, after the warning number of days
     * - Low temperature, after the watch number of days
     *
     * @param place Location information
     * @param forecast Current weather forecast
     * @param isTestRun Whether this is a testing notification
     * @return Alert request or null if conditions are not suitable for alerts
     */
    @Override
    public final Object fetchRequest(Place place, ForecastResponse forecast,
                                     boolean isTestRun, @NotNull Continuation<? super AlertRequest> continuation) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");

        // Extract current weather conditions
        CurrentConditions2 current = forecast != null ? forecast.getCurrent() : null;

        Measurement precipitationMeasurement = forecast != null && forecast.getDaily() != null && !forecast.getDaily().isEmpty() ? forecast.getDaily().get(0).getQpf() : null;
        Double precipitationValue = precipitationMeasurement != null ? precipitationMeasurement.getValue() : null;
        double precipitation = precipitationValue != null ? precipitationValue : 0.0;

        Measurement temperatureMeasurement = current != null ? current.getTemp() : null;
        Double temperatureValue = temperatureMeasurement != null ? temperatureMeasurement.getValue() : null;
        double temperature = temperatureValue != null ? temperatureValue : Double.NaN;

        Measurement humidityMeasurement = current != null ? current.getHumidity() : null;
        Double humidityValue = humidityMeasurement != null ? humidityMeasurement.getValue() : null;
        double humidity = humidityValue != null ? humidityValue : Double.NaN;

        // Get app install time
        long installTime = LocalStore.getInstallTime();
        long currentTime = System.currentTimeMillis();
        long daysSinceInstall = currentTime - installTime;

        // Get alert thresholds by app age
        int warningDays = AlertLevelHelper.getDays(AlertLevel.warning);
        int watchDays = AlertLevelHelper.getDays(AlertLevel.watch);
        int advisoryDays = AlertLevelHelper.getDays(AlertLevel.advisory);

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");

        // Determine alert type based on weather conditions and app age
        String alertType;
        if (humidity < 5 && daysSinceInstall > advisoryDays * 24 * 60 * 60 * 1000L) {
            // Low humidity
            alertType = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        } else if (precipitation >= 6 && daysSinceInstall > warningDays * 24 * 60 * 60 * 1000L) {
            // Significant precipitation
            alertType = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        } else if (temperature < 3 && daysSinceInstall > watchDays * 24 * 60 * 60 * 1000L) {
            // Low temperature
            alertType = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        } else {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return null; // No alert if no significant conditions and timing threshold not met
        }

        // Create AlertRequest with essential data
        Pair alertTypePair = new Pair<>(StringDecoder.decode("", ""), alertType);
        String placeKey = StringDecoder.decode("", "");
        String placeName = place != null ? place.getNickname() : null;
        if (placeName == null) {
            placeName = "";
        }
        Map<String, String> alertData = MapUtils.toMap(new Pair[]{
                alertTypePair,
                new Pair<>(placeKey, placeName),
                new Pair<>(StringDecoder.decode("", ""), WeatherUnits.formatTimestampLocal(System.currentTimeMillis()))
        });
        return createRequest(isTestRun, alertData, 0);
    }

    /**
     * Blocks alerts when the user is logged in and the stored opt-out flag is set.
     * Both flags are cached in {@link AppState}.
     *
     * @param isTestRun Whether this is a test run
     * @return true if alerts should be sent
     */
    @Override
    public final Object canSend(boolean isTestRun, @NotNull Continuation<? super Boolean> $completion) {
        Boolean islogin = AppState.loggedIn;
        if (islogin == null) {
            islogin = LocalStore.INSTANCE.hasStoredFlag();
            AppState.loggedIn = islogin;
        }
        boolean isOpt = false;
        if (islogin) {
            Boolean opted = AppState.optedOut;
            if (opted == null) {
                String key = StringDecoder.decode("", "");
                opted = MmkvStorage.readBoolean(LocalStore.store, key, false);
                AppState.optedOut = opted;
            }
            isOpt = opted;
        }
        if (isOpt) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Fetches weather alert data from the alert request.
     * Creates appropriate notification payload based on alert type.
     */
    @Override
    public final Object fetchData(@NotNull AlertRequest alertRequest) {
        // Extract data from alert request
        String alertType = alertRequest.extras.get(StringDecoder.decode("", ""));
        if (alertType == null) {
            alertType = "";
        }
        String placeName = alertRequest.extras.get(StringDecoder.decode("", ""));
        if (placeName == null) {
            placeName = "";
        }
        String timestamp = alertRequest.extras.get(StringDecoder.decode("", ""));
        if (timestamp == null) {
            timestamp = "";
        }
        int warningIcon = 2131231916;

        // Map alert type to icon and title
        String title = "";

        // Matches the alert type by hash first, then by value
        switch (alertType.hashCode()) {
            case 48:
                if (!alertType.equals(StringDecoder.decode("", ""))) {
                    break;
                }
                title = MyApplication.getAppContext().getString(2131952554);
                break;
            case 49:
                if (!alertType.equals(StringDecoder.decode("", ""))) {
                    break;
                }
                title = MyApplication.getAppContext().getString(2131952555);
                warningIcon = 2131231925;
                break;
            case 50:
                if (!alertType.equals(StringDecoder.decode("", ""))) {
                    break;
                }
                title = MyApplication.getAppContext().getString(2131952556);
                warningIcon = 2131231926;
                break;
            default:
                break;
        }

        // Create simple notification payload with data
        return new SimplePayload(warningIcon, title, placeName, timestamp);
    }

    public AgeAlertHandler(ChatTarget chatTarget) {
        super(chatTarget);
    }
}
