package app.telemetry;

import android.text.TextUtils;

import store.PrefsStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/** Shared helpers of the telemetry events and requests. */
public final class CommonUtils {

    /** Preference key of the client id kept across starts. */
    public static final String KEY_CLIENT_ID = "key_client_id";

    public static final Random random = new Random();

    /** Device brand in lowercase, cached on first use by the request builder. */
    public static volatile String brand;

    /** Device model as shown to users, cached on first use by the request builder. */
    public static volatile String model;

    private static volatile String clientId;

    private CommonUtils() {
    }

    /**
     * The id of this installation: read from preferences, or made once from a random UUID and
     * stored.
     */
    public static String getClientId() {
        String id = clientId;
        if (TextUtils.isEmpty(id)) {
            synchronized (CommonUtils.class) {
                id = clientId;
                if (TextUtils.isEmpty(id)) {
                    id = PrefsStore.getString(KEY_CLIENT_ID, "");
                    if (TextUtils.isEmpty(id)) {
                        id = md5(UUID.randomUUID().toString());
                        PrefsStore.putString(KEY_CLIENT_ID, id);
                    }
                    clientId = id;
                }
            }
        }
        return id;
    }

    /** Whether both times fall on the same calendar day in the reporter's time zone. */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance(AdStatsReporter.instance.getTimeZone());
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance(AdStatsReporter.instance.getTimeZone());
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The day of {@code time} in the calendar's time zone, as yyyyMMdd. */
    public static String formatDate(Calendar calendar, long time) {
        calendar.setTimeInMillis(time);
        return String.format(Locale.US, "%04d%02d%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Lowercase hex MD5 of the UTF-8 text; empty when the digest is unavailable. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
