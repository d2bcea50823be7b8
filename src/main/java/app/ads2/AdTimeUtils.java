/*
 * Time helpers tied to a fixed GMT-5 zone: one draws a random delay in milliseconds from three
 * weighted ranges, the other classifies the current moment relative to the top of the hour.
 */
package app.ads2;

import android.app.Application;

import app.settings.SettingsHolder;

import java.util.Calendar;
import java.util.TimeZone;

public final class AdTimeUtils {
    public static final TimeZone timeZone = TimeZone.getTimeZone("GMT-5");

    public static long nextRandomDelay() {
        Application application;
        long delay;
        // A roll below 0.5 picks 2–10 minutes, 0.5 to 0.8 picks 10–30 minutes, and the remaining
        // 20% picks 30–60 minutes.
        double roll = Math.random();
        if (roll < 0.5d) {
            delay = SettingsHolder.random.nextLong(120000L, 600000L);
        } else if (roll < 0.8d) {
            delay = SettingsHolder.random.nextLong(600000L, 1800000L);
        } else {
            delay = SettingsHolder.random.nextLong(1800000L, 3600000L);
        }
        application = AdSdkContext.application;
        return delay;
    }

    /**
     * Calendar fields 11, 12 and 13 are hour of day, minute and second. Returns 1 from 00:00
     * through 00:03:59, 0 for the rest of hour 0, 2 in the first 30 seconds of minute 0 of any
     * other hour (for example 14:00:20), and 0 otherwise.
     */
    public static int nightSlot() {
        Calendar calendar = Calendar.getInstance(timeZone);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        if (hour == 0) {
            return minute <= 3 ? 1 : 0;
        }
        if (minute != 0 || calendar.get(13) > 30) {
            return 0;
        }
        return 2;
    }
}
