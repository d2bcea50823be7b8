package advert.gather

/**
 * Where a gathered ad comes from. The ordinals group them: 0-1 the primary platform
 * (open, interstitial), 2-3 the secondary platform, 4 the native full-screen ad; NONE is
 * a session for which no source was chosen.
 */
enum class AdSource {
    PRIMARY_OPEN,
    PRIMARY_INT,
    SECONDARY_OPEN,
    SECONDARY_INT,
    NATIVE_FULL,
    NONE,
}
