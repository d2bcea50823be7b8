/*
 * Decides whether a weather push should go out for a place and builds its message text.
 * fetchRequest runs as a suspending state machine: it checks the hourly forecast, awaits
 * WeatherRepository.readCachedCurrent, resets per-place counters when the stored day is not today,
 * then compares the current and next-hour condition codes to pick a push type. shouldNotifyOnce
 * guards each type with a stored per-place counter, so a repeated condition does not fire again
 * until that counter is reset. fetchData separately turns the extras of an AlertRequest into a
 * message payload.
 */
package app.push;

import app.concurrent.StringDecoder;

import com.seldetix.noaa.MyApplication;

import app.alert.AlertRequest;
import app.alert.AlertSender;
import app.alert.ChatTarget;
import app.alert.NotificationHelper;
import app.model.Forecast;
import domain.ForecastText;
import domain.Measurement;
import app.model.SettingsResult;
import app.prefs.LocalStore;
import app.repository.WeatherRepository;
import app.util3.DateUtils2;
import app.util3.WeatherFormatter;
import app.util3.WeatherUnits;
import app.weather.ForecastResponse;
import app.weather.Place;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class RainingPush extends BaseNotificationWorker
{
    public RainingPush(final ChatTarget subscription) {
        super(subscription);
    }
    
    @Override
    public final Object fetchData(@NotNull final AlertRequest alertRequest) {
        // Each of the four extras falls back to an empty string when its key is absent, so the
        // equals checks and string formatting below never see null.
        final Map<String, String> extras = alertRequest.extras;
        String s;
        if ((s = extras.get(StringDecoder.decode("", ""))) == null) {
            s = "";
        }
        String s2;
        if ((s2 = extras.get(StringDecoder.decode("", ""))) == null) {
            s2 = "";
        }
        String s3;
        if ((s3 = extras.get(StringDecoder.decode("", ""))) == null) {
            s3 = "";
        }
        String s4;
        if ((s4 = extras.get(StringDecoder.decode("", ""))) == null) {
            s4 = "";
        }
        // s3 selects one of four pairs of string resources: the first pair formats its second part
        // with s2, the others with a decoded constant. If s3 matches none, the message stays empty
        // and a payload is still returned.
        String s5 = "";
        if (StringDecoder.decode("", "").equals(s3)) {
            s5 = MyApplication.getAppContext().getString(2131952563)
                    + MyApplication.getAppContext().getString(2131952564, s2);
        }
        else if (StringDecoder.decode("", "").equals(s3)) {
            s5 = MyApplication.getAppContext().getString(2131952561)
                    + MyApplication.getAppContext().getString(2131952562, StringDecoder.decode("", ""));
        }
        else if (StringDecoder.decode("", "").equals(s3)) {
            s5 = MyApplication.getAppContext().getString(2131952559)
                    + MyApplication.getAppContext().getString(2131952560, StringDecoder.decode("", ""));
        }
        else if (StringDecoder.decode("", "").equals(s3)) {
            s5 = MyApplication.getAppContext().getString(2131952557)
                    + MyApplication.getAppContext().getString(2131952558, StringDecoder.decode("", ""));
        }
        // The payload combines a fixed resource id with the message and the s and s4 extras.
        return new BaseNotificationWorker.SimplePayload(2131231920, s5, s, s4);
    }
    
    @Override
    public final Object fetchRequest(Place place, ForecastResponse forecastResponse, boolean b, @NotNull final Continuation<? super AlertRequest> continuation) {
        @DebugMetadata(c = "com.seldetix.noaa.push.noti.RainingPush", f = "RainingPush.kt", l = 41, m = "handle")
        final class RainingPush$fetchRequest$1 extends ContinuationImpl {
            public RainingPush L$0;
            public Place L$1;
            public ForecastResponse L$2;
            public boolean Z$0;
            public Object result;
            public int label;

            public RainingPush$fetchRequest$1(final ContinuationImpl completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(@NotNull final Object result) {
                this.result = result;
                label |= Integer.MIN_VALUE;
                // On re-entry the null and false arguments are replaced in the label-1 branch by
                // the values saved in L$0 to L$2 and Z$0.
                return RainingPush.this.fetchRequest(null, null, false, this);
            }
        }
        // reuse the continuation when resuming, otherwise start a new one
        RainingPush$fetchRequest$1 state;
        // A passed continuation is reused only when it is this local class and its label carries
        // the sign bit set by invokeSuspend; the bit is cleared first so label again holds the
        // plain resume point, 0 or 1.
        resume: {
            if (continuation instanceof RainingPush$fetchRequest$1) {
                state = (RainingPush$fetchRequest$1) continuation;
                final int stateLabel = state.label;
                if ((stateLabel & Integer.MIN_VALUE) != 0) {
                    state.label = stateLabel - Integer.MIN_VALUE;
                    break resume;
                }
            }
            state = new RainingPush$fetchRequest$1((ContinuationImpl) continuation);
        }
        Object result = state.result;
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int label = state.label;
        AlertSender sender;
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // Without a place or any hourly forecast there is nothing to check, so null means no
            // push.
            if (place == null) {
                return null;
            }
            Collection<Forecast> hourly;
            if (forecastResponse == null || (hourly = forecastResponse.getForecasts()) == null || hourly.isEmpty()) {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                return null;
            }
            final WeatherRepository repository = WeatherRepository.INSTANCE;
            // Everything used after the await is saved before label becomes 1, because a suspended
            // call returns from here and the method later restarts from this continuation.
            state.L$0 = this;
            state.L$1 = place;
            state.L$2 = forecastResponse;
            state.Z$0 = b;
            state.label = 1;
            result = repository.readCachedCurrent(place, state);
            // COROUTINE_SUSPENDED is passed straight up; the coroutine is resumed later through
            // invokeSuspend with the repository's result.
            if (result == coroutine_SUSPENDED) {
                return coroutine_SUSPENDED;
            }
            sender = this;
        }
        else {
            // Only labels 0 and 1 exist; any other value is an invalid resume.
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            b = state.Z$0;
            forecastResponse = state.L$2;
            place = state.L$1;
            sender = state.L$0;
            ResultKt.throwOnFailure(result);
        }
        // A cached result whose code equals 4 stops the push; a null result or any other code lets
        // it continue.
        final SettingsResult settingsResult = (SettingsResult) result;
        if (settingsResult != null) {
            final Long status = settingsResult.getCode();
            if (status != null && status.longValue() == 4L) {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                return null;
            }
        }
        // When the time stored under the subscription key is not from today, four per-place
        // counters go back to 0, which makes shouldNotifyOnce return true again for each of them.
        final long longByName = LocalStore.getLongByName(sender.getSubscription().getKey(), b);
        if (!DateUtils2.isSameDay(System.currentTimeMillis(), longByName)) {
            LocalStore.storeIntByNameFlag(0, place.getId() + StringDecoder.decode("", ""), b);
            LocalStore.storeIntByNameFlag(0, place.getId() + StringDecoder.decode("", ""), b);
            LocalStore.storeIntByNameFlag(0, place.getId() + StringDecoder.decode("", ""), b);
            LocalStore.storeIntByNameFlag(0, place.getId() + StringDecoder.decode("", ""), b);
        }
        final int currentHourIndex = NotificationHelper.INSTANCE.indexOfCurrentHour(forecastResponse);
        final List<Forecast> hourly = forecastResponse.getForecasts();
        // forecast is the hour after the current index; getOrNull yields null past the end of the
        // list, and the null checks below then treat its code as empty and its rainfall
        // probability as 0.0.
        final Forecast forecast = (Forecast) CollectionsKt.getOrNull(hourly, currentHourIndex + 1);
        final ForecastText description = forecastResponse.getCurrent().getCode();
        // no type picked yet: null (the picked types are hidden texts, empty here)
        String type = null;
        String text;
        if (description == null || (text = description.getValue()) == null) {
            text = "";
        }
        ForecastText description2;
        String text2;
        if (forecast == null || (description2 = forecast.getCode()) == null || (text2 = description2.getValue()) == null) {
            text2 = "";
        }
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        String value;
        // The else branch is taken only when the current code equals the first decoded key and the
        // next-hour code equals one of the two others; every other combination goes through the
        // checks below.
        if (!text.equals(StringDecoder.decode("", "")) || !text2.equals(StringDecoder.decode("", ""))
                && !text2.equals(StringDecoder.decode("", ""))) {
            if (!text.equals(StringDecoder.decode("", ""))
                    && !text.equals(StringDecoder.decode("", ""))
                    || !text2.equals(StringDecoder.decode("", ""))) {
                // A non-warning current code followed by one specific next-hour code may pick a
                // type once; a warning current code leaves type null and so ends in no push.
                if (!WeatherFormatter.INSTANCE.isWarningKey(text) && text2.equals(StringDecoder.decode("", ""))) {
                    if (!shouldNotifyOnce(place.getId() + StringDecoder.decode("", ""), b)) {
                        value = "";
                    }
                    else {
                        type = StringDecoder.decode("", "");
                        value = "";
                    }
                }
                else if (WeatherFormatter.INSTANCE.isWarningKey(text)) {
                    value = "";
                }
                else {
                    Measurement measurement;
                    Double amount;
                    double precipitation;
                    // The next hour's rainfall probability defaults to 0.0 when any link in the
                    // chain is missing.
                    if (forecast != null && (measurement = forecast.getRainfallProbability()) != null && (amount = measurement.getValue()) != null) {
                        precipitation = amount;
                    }
                    else {
                        precipitation = 0.0;
                    }
                    ForecastText description3;
                    String text3;
                    if (forecast == null || (description3 = forecast.getCode()) == null || (text3 = description3.getValue()) == null) {
                        text3 = "";
                    }
                    // Needs a probability of at least 0.5 (0.6 passes, 0.4 fails) and a warning
                    // code for the next hour. shouldNotifyOnce is tested last, so its counter is
                    // only consumed when the other two conditions already hold.
                    if (!(precipitation >= 0.5) || !WeatherFormatter.INSTANCE.isWarningKey(text3)
                            || !shouldNotifyOnce(place.getId() + StringDecoder.decode("", ""), b)) {
                        value = "";
                    }
                    else {
                        type = StringDecoder.decode("", "");
                        value = "";
                    }
                }
            }
            else if (!shouldNotifyOnce(place.getId() + StringDecoder.decode("", ""), b)) {
                value = "";
            }
            else {
                type = StringDecoder.decode("", "");
                value = "";
            }
        }
        else {
            // count the hours from now until the warning stops; 10000 means none usable
            int hours;
            // Example: with currentHourIndex 5, hours 5 to 7 warning and hour 8 not, i stops at 8
            // and hours is 3. If warning codes run to the end of the list, i is reset to the start
            // index and hours becomes 0.
            if (!hourly.isEmpty()) {
                final int size = hourly.size();
                int i = currentHourIndex;
                while (true) {
                    if (i >= size) {
                        i = currentHourIndex;
                        break;
                    }
                    final ForecastText hourDescription = hourly.get(i).getCode();
                    String hourText;
                    if (hourDescription == null || (hourText = hourDescription.getValue()) == null) {
                        hourText = "";
                    }
                    if (!WeatherFormatter.INSTANCE.isWarningKey(hourText)) {
                        break;
                    }
                    i++;
                }
                hours = i - currentHourIndex;
                // A run longer than 24 hours is handled like an empty list and ends in no push.
                if (hours > 24) {
                    hours = 10000;
                }
            }
            else {
                hours = 10000;
            }
            if (hours == 10000) {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                return null;
            }
            if (shouldNotifyOnce(place.getId() + StringDecoder.decode("", ""), b)) {
                type = StringDecoder.decode("", "");
                // Only this branch sends a non-empty value: the hour count as text.
                value = String.valueOf(hours);
            }
            else {
                value = "";
            }
        }
        // type stays null unless a once-check passed, so repeated conditions and unmatched codes
        // produce no request.
        if (type == null) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            return null;
        }
        // The request map holds type, value, the place nickname and the current time formatted by
        // WeatherUnits.
        final Pair[] pairs = new Pair[4];
        pairs[0] = new Pair<>(StringDecoder.decode("", ""), type);
        pairs[1] = new Pair<>(StringDecoder.decode("", ""), value);
        pairs[2] = new Pair<>(StringDecoder.decode("", ""), place.getNickname());
        pairs[3] = new Pair<>(StringDecoder.decode("", ""), WeatherUnits.formatTimestampLocal(new Date().getTime()));
        return sender.createRequest(b, MapsKt.mapOf(pairs), 0);
    }
    
    // true the first time a key is seen, and marks it as seen
    public static boolean shouldNotifyOnce(final String s, final boolean b) {
        // Example: the first call on a key whose count is 0 stores 1 and returns true; the next
        // call sees 1 and returns false until fetchRequest writes 0 again on a new day.
        final int count = LocalStore.INSTANCE.getIntByNameFlag(s, b);
        boolean notify = true;
        if (count < 1) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            LocalStore.storeIntByNameFlag(1, s, b);
        }
        else {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            notify = false;
        }
        return notify;
    }
    
    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }
}
