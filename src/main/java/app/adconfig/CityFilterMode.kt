package app.adconfig

/** The screen a banner ad is shown on; [tag] names the placement in ad events. */
enum class CityFilterMode {
    AIR,
    FIND_CITY,
    BAD_WEATHER_DETAILS,
    IXVATIX,
    CITY_LIST,
    TYPHOON;

    val tag: String
        get() = name.lowercase()
}
