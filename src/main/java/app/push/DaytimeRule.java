/*
 * Builds a daytime rain alert for a place from its daily forecast and turns stored alert extras
 * back into notification text. fetchRequest picks today's forecast entry and gives up unless the
 * rain probability reaches 50 and a nonzero precipitation amount is present. It then hands a
 * three-entry map of label, place nickname and formatted current time to createRequest. canSend
 * allows sending only between hours 5 and 19. fetchData later reads extras from an AlertRequest
 * and picks string resources depending on which of two label values it holds.
 */
package app.push;

import app.model.DailyForecast;
import app.weather.ForecastResponse;
import domain.ForecastText;
import domain.Measurement;
import app.weather.Place;
import app.alert.AlertRequest;
import app.alert.AlertSender;
import app.alert.ChatTarget;
import app.util3.DateUtils2;
import app.util3.WeatherUnits;
import app.concurrent.StringDecoder;

import com.seldetix.noaa.MyApplication;
import com.seldetix.noaa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;


import kotlin.coroutines.Continuation;
import kotlin.collections.MapsKt;

public final class DaytimeRule extends DetailedNotificationWorker {
    @Override
    public final Object fetchRequest(Place place, ForecastResponse response, boolean forceSend, @NotNull Continuation<? super AlertRequest> continuation) {
        String str = null;
        if (response != null) {
            List list = response.getDaily();
            if (list != null && !list.isEmpty()) {
                ArrayList list2 = DateUtils2.monthResIds;
                long todayStart = DateUtils2.startOfDay(System.currentTimeMillis());
                // Defaults to 0, so if no entry is on or after the start of today, the first entry
                // in the list is used.
                int index = 0; //扫描列表，找到第一条不早于今天开始时间的预报
                int i = 0;
                for (Object dayObj : list) {
                    DailyForecast dailyForecast = (DailyForecast) dayObj;
                    ForecastText forecastText = dailyForecast.getTime();
                    String time = forecastText != null ? forecastText.getValue() : null;
                    if (time == null) {
                        time = "";
                    }
                    // The break keeps the first match: for entries yesterday, today, tomorrow the
                    // index becomes 1.
                    if (DateUtils2.parseTime(time) >= todayStart) {
                        index = i;
                        break;
                    }
                    i++;
                }
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                DailyForecast forecast = (DailyForecast) list.get(index);
                // A missing probability object ends the rule with no request, unlike a missing
                // value inside it, which counts as 0.
                if (forecast.getRainfallProbability() == null)
                    return null;
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");

                Measurement null_day_pop = forecast.getRainfallProbability();
                Double val = null_day_pop != null ? null_day_pop.getValue() : null;
                double max_pop = val != null ? val.doubleValue() : 0.0;

                // 低于 50 时按 0 处理
                double max_qpf = 0.0;
                // Example: probability 40 leaves max_qpf at 0 and the method returns null below;
                // probability 60 with qpf 120 continues.
                if (max_pop >= 50) {
                    Measurement null_day_qpf = forecast.getQpf();
                    val = null_day_qpf != null ? null_day_qpf.getValue() : null;
                    max_qpf = val != null ? val.doubleValue() : 0.0;
                }

                if(max_qpf == 0) {
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    return null;
                }

                String label = "";
                // Amounts of 100 or more and of 50 to under 100 get different labels; a positive
                // amount under 50 keeps an empty label but still produces a request.
                if (max_qpf >= 100)
                    label = StringDecoder.decode("", "");
                else if (max_qpf >= 50)
                    label = StringDecoder.decode("", "");
                Pair p61 = new Pair(StringDecoder.decode("", ""), label);

                String str6 = StringDecoder.decode("", "");
                Pair p72;
                if (place != null)
                    str = place.getNickname();
                p72 = new Pair(str6, str != null ? str : "");

                Pair p83 = new Pair(StringDecoder.decode("", ""), WeatherUnits.formatTimestampLocal(System.currentTimeMillis()));
                Map map = MapsKt.mapOf(new Pair[]{p61, p72, p83});
                return createRequest(forceSend, map, 0);
            }
        }
        return null;
    }

    public DaytimeRule(ChatTarget chatTarget) {
        super(chatTarget);
    }

    @Override
    public Object canSend(boolean forceSend, @NotNull Continuation<? super Boolean> $completion) {
        ArrayList<Integer> arrayList = DateUtils2.monthResIds;
        int i = DateUtils2.getHourOfDay(System.currentTimeMillis());
        // Inclusive range: hours 5 through 19 pass, so hour 19 is allowed and hour 20 is refused.
        if (i >= 5 && i <= 19)
            return Boolean.TRUE;

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        return Boolean.FALSE;
    }

    @Override
    public Object fetchData(@NotNull AlertRequest alertRequest) {
        String extraStr = alertRequest.extras.get(StringDecoder.decode("", ""));
        if (extraStr == null)
            extraStr = "";

        String registerCity = StringDecoder.decode("", "");
        String placeStr = alertRequest.extras.get(registerCity);
        if (placeStr == null)
            placeStr = "";

        String pt = alertRequest.extras.get(StringDecoder.decode("", ""));
        if (pt == null)
            pt = "";

        String title = "";
        String notify = "";

        // Only two extras values select text; any other value leaves title and notify as empty
        // strings in the payload.
        boolean eq = extraStr.equals(StringDecoder.decode("", ""));
        if(eq){
            notify = MyApplication.getAppContext().getString(R.string.rn);
            title = MyApplication.getAppContext().getString(R.string.az, placeStr);
        }
        else if(extraStr.equals(StringDecoder.decode("", ""))){
            notify = MyApplication.getAppContext().getString(R.string.rg);
            title = MyApplication.getAppContext().getString(R.string.ax, placeStr);
        }

        // The place text and the third extra are passed through unchanged alongside the chosen
        // strings.
        return new DetailedPayload(R.drawable.ic_weather_small, notify , title, placeStr, pt);
    }
}
