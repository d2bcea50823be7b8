package app.telemetry;

import java.util.TimeZone;

/**
 * The telemetry settings in use: app id and key, channel, app language and user id. The SDK's
 * start fills them from its config; the request builder reads any still unset from preferences
 * and keeps them here.
 */
public final class AdStatsReporter {

    public static final AdStatsReporter instance = new AdStatsReporter();

    public volatile int appId;
    public volatile String appKey;
    public volatile String channel;
    public volatile String appLanguage;
    public volatile String userId;

    /** The zone in which event days (launch, interaction) are counted: the device's. */
    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }
}
