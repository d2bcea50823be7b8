/*
 * Turns a condition code in the forecast for the current or next hour into a push request, and
 * later turns such a request back into notification text. fetchRequest finds an index with
 * indexOfCurrentHour and reads the code of at most two consecutive entries. On the first of seven
 * recognized codes, it passes createRequest an extras map: the entry's offset (0 or 1), the code,
 * the place nickname and a local timestamp. fetchData reads four extras by decoded keys and fills
 * one shared title template with a code-specific string and the city. canSend gates sending on two
 * flags cached in AppState, which are read from storage only on first use.
 */
package app.push;

import app.alert.AlertRequest;
import app.alert.AlertSender;
import app.alert.ChatTarget;
import app.alert.NotificationHelper;
import app.concurrent.StringDecoder;
import app.prefs.LocalStore;
import app.util3.MmkvStorage;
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

import org.jetbrains.annotations.NotNull;

import app.state.AppState;

public final class AlertPush2 extends BaseNotificationWorker {

    @Override
    public final Object fetchData(@NotNull AlertRequest alerts) {
        String city = alerts.extras.get(StringDecoder.decode("", ""));
        String title = "";
        if (city == null) city = "";

        String monthStr = alerts.extras.get(StringDecoder.decode("", ""));
        if (monthStr == null) monthStr = "";

        String idStr = alerts.extras.get(StringDecoder.decode("", ""));
        if (idStr == null) idStr = "";

        String chart = alerts.extras.get(StringDecoder.decode("", ""));
        if (chart == null) chart = "";

        // This is a string switch: the hash picks a case and equals confirms it. An id that
        // matches no case, or has a colliding hash with different text, leaves title empty. Every
        // matched case formats template 2131952565 with a code-specific string and the city as its
        // two arguments.
        switch (idStr.hashCode()) {
            case -1139615989:
                if (!idStr.equals(StringDecoder.decode("", ""))) break;
                title = MyApplication.getAppContext().getString(
                        2131952565,
                        MyApplication.getAppContext().getString(2131952349),
                        city);
                break;
            case -1135797414:
                if (!idStr.equals(StringDecoder.decode("", ""))) break;
                title = MyApplication.getAppContext().getString(
                        2131952565,
                        MyApplication.getAppContext().getString(2131952355),
                        city);
                break;
            case -864214795:
                if (!idStr.equals(StringDecoder.decode("", ""))) break;
                title = MyApplication.getAppContext().getString(
                        2131952565,
                        MyApplication.getAppContext().getString(2131952363),
                        city);
                break;
            case 101566:
                if (!idStr.equals(StringDecoder.decode("", ""))) break;
                title = MyApplication.getAppContext().getString(
                        2131952565,
                        MyApplication.getAppContext().getString(2131952346),
                        city);
                break;
            case 3535235:
                if (!idStr.equals(StringDecoder.decode("", ""))) break;
                title = MyApplication.getAppContext().getString(
                        2131952565,
                        MyApplication.getAppContext().getString(2131952362),
                        city);
                break;
            case 247995989:
                if (!idStr.equals(StringDecoder.decode("", ""))) break;
                title = MyApplication.getAppContext().getString(
                        2131952565,
                        MyApplication.getAppContext().getString(2131952352),
                        city);
                break;
            case 1828417947:
                if (!idStr.equals(StringDecoder.decode("", ""))) break;
                title = MyApplication.getAppContext().getString(
                        2131952565,
                        MyApplication.getAppContext().getString(2131952350),
                        city);
                break;
            default:
                break;
        }
        // An unrecognized id still produces a payload, with an empty title, rather than null; the
        // other two extras pass through unchanged.
        return new BaseNotificationWorker.SimplePayload(2131231927, title, monthStr, chart);
    }

    @Override
    public final Object canSend(boolean value, @NotNull Continuation<? super Boolean> $completion) {
        // Both flags are read once and then cached in AppState
        Boolean enabled = AppState.loggedIn;
        if (enabled == null) {
            enabled = LocalStore.INSTANCE.hasStoredFlag();
            AppState.loggedIn = enabled;
        }
        boolean isEnabled = enabled;

        boolean isSilent = false;
        // The second flag is consulted, and cached, only when the first is true. If the first flag
        // is false, the method returns true without touching MmkvStorage, and readBoolean is given
        // false as its default.
        if (isEnabled) {
            Boolean silenced = AppState.optedOut;
            if (silenced == null) {
                String key = StringDecoder.decode("", "");
                silenced = MmkvStorage.readBoolean(LocalStore.store, key, false);
                AppState.optedOut = silenced;
            }
            isSilent = silenced;
        }
        if (isSilent) {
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

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        List<Forecast> forecastList = forecasts.getForecasts();
        // A null list gives size 0, so the loop is skipped, monthStr stays empty and the check
        // after the loop returns null.
        int size = forecastList == null ? 0 : forecastList.size();

        int index = NotificationHelper.INSTANCE.indexOfCurrentHour(forecasts);

        String monthStr = "";
        String id = "";

        // Only the entry at the current index and the one after it are checked
        for (int i = 0; i < size && i < 2; i++) {
            int searchIndex = index + i;
            // Example: with size 24 and index 23, i=0 checks entry 23. If that entry does not
            // match, i=1 gives searchIndex 24, and the method returns null at once instead of
            // wrapping around.
            if (searchIndex >= size) {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                return null;
            }

            Forecast f;
            ForecastText ft;
            // The assignment inside the condition stores the entry's code in id while the null
            // chain is walked. Any null link resets id to empty, which matches no case.
            if (forecastList == null || (f = forecastList.get(searchIndex)) == null
                    || (ft = f.getCode()) == null || (id = ft.getValue()) == null) {
                id = "";
            }
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");

            // These are the same seven hash cases as in fetchData. A match records the offset i in
            // monthStr (0 for the entry at index, 1 for the one after), and the isEmpty check
            // below then ends the search, so id keeps the matched code for the extras map.
            switch (id.hashCode()) {
                case -1139615989:
                    if (!id.equals(StringDecoder.decode("", ""))) break;
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    monthStr = String.valueOf(i);
                    break;
                case -1135797414:
                    if (!id.equals(StringDecoder.decode("", ""))) break;
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    monthStr = String.valueOf(i);
                    break;
                case -864214795:
                    if (!id.equals(StringDecoder.decode("", ""))) break;
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    monthStr = String.valueOf(i);
                    break;
                case 101566:
                    if (!id.equals(StringDecoder.decode("", ""))) break;
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    monthStr = String.valueOf(i);
                    break;
                case 3535235:
                    if (!id.equals(StringDecoder.decode("", ""))) break;
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    monthStr = String.valueOf(i);
                    break;
                case 247995989:
                    if (!id.equals(StringDecoder.decode("", ""))) break;
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    monthStr = String.valueOf(i);
                    break;
                case 1828417947:
                    if (!id.equals(StringDecoder.decode("", ""))) break;
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    monthStr = String.valueOf(i);
                    break;
                default:
                    break;
            }
            if (!monthStr.isEmpty()) break;
        }

        if (monthStr.isEmpty()) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return null;
        }

        // A null place or nickname becomes an empty string, so every value in the extras map is
        // non-null.
        String nickname = place != null ? place.getNickname() : null;
        return createRequest(
                remote,
                MapsKt.mapOf(
                        new Pair<>(StringDecoder.decode("", ""), monthStr),
                        new Pair<>(StringDecoder.decode("", ""), id),
                        new Pair<>(StringDecoder.decode("", ""), nickname != null ? nickname : ""),
                        new Pair<>(StringDecoder.decode("", ""), WeatherUnits.formatTimestampLocal(System.currentTimeMillis()))
                ),
                0);
    }

    public AlertPush2(ChatTarget weatherPushApplication) {
        super(weatherPushApplication);
    }
}
