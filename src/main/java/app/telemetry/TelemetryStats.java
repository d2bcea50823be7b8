package app.telemetry;

/** State of the telemetry upload: the server address, read once from preferences. */
public final class TelemetryStats {

    public static final TelemetryStats INSTANCE = new TelemetryStats();

    /** Preference key of the server address; unset by default, so nothing is sent. */
    public static final String KEY_SERVER = "key_server";

    public volatile String serverUrl;
}
