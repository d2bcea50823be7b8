package app.telemetry;

import android.text.TextUtils;

import app.adid.AdIdProvider;
import store.PrefsStore;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Builds session event payloads.
 */
public final class SessionPayload {

    /**
     * Starts at -1, below any real timestamp, until assigned elsewhere.
     */
    public static volatile long lastSessionStart = -1L;

    public static volatile long lastSessionEnd = -1L;

    /**
     * Builds a JSON payload describing a session.
     *
     * <p>The payload encodes:
     * <ul>
     *   <li>{@code aaoh} — the session index
     *   <li>{@code ouwu} — {@code {sessionUid}_{startKey}_n3}
     *   <li>{@code x5c8} — {@code {sessionUid}_{endKey}_n3}
     *   <li>{@code bljs} — start time (only included when greater than zero)
     *   <li>{@code or36} — end time (only included when greater than zero)
     * </ul>
     *
     * <p>The {@code sessionUid} is kept in preferences; when missing it is created as the hash
     * of the ad id joined with a random UUID (or of the UUID alone) and stored.
     *
     * @return the populated JSON payload; on any error, returns partial content
     */
    public static JsonObject buildSessionPayload(int sessionIndex, long startKey, long startTime,
                                                  long endKey, long endTime) {
        JsonObject payload = new JsonObject();
        // Any exception stops the filling and returns the fields added so far, so this method
        // never throws.
        try {
            // The uid is read from preferences on every call and is generated only when absent or
            // empty, so it stays the same across sessions until preferences are cleared.
            String sessionUid = PrefsStore.getString("key_session_uid", null);
            if (TextUtils.isEmpty(sessionUid)) {
                String adId = AdIdProvider.INSTANCE.getAdid();
                String base = UUID.randomUUID().toString();
                if (!TextUtils.isEmpty(adId)) {
                    base = adId + "_" + base;
                }
                // The random UUID keeps each new uid distinct even when the ad id is empty or
                // repeats.
                sessionUid = CommonUtils.md5(base);
                PrefsStore.putString("key_session_uid", sessionUid);
                AdStatsReporter reporter = AdStatsReporter.instance;
            }
            payload.addProperty("z15u", "session");
            payload.addProperty("aaoh", sessionIndex);
            // Example: uid "abc" and startKey 7 give "abc_7_n3".
            payload.addProperty("ouwu", sessionUid + "_" + startKey + "_n3");
            payload.addProperty("x5c8", sessionUid + "_" + endKey + "_n3");
            // Zero or negative times, including the -1 defaults, leave the key out entirely.
            if (startTime > 0) {
                payload.addProperty("bljs", startTime);
            }
            if (endTime > 0) {
                payload.addProperty("or36", endTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }
}
