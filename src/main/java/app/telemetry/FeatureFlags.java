package app.telemetry;

/** Switches of the telemetry events. */
public final class FeatureFlags {

    /** When set, an interaction on a new day carries no launch record. Off. */
    public static final boolean INVERT_FLAGS = false;

    private FeatureFlags() {
    }
}
