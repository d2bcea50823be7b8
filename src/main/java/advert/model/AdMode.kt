package advert.model

/** The kind of ad a gather-store call is for: app-open, interstitial or banner. */
enum class AdMode {
    OPEN,
    INTER,
    BANNER,
}
