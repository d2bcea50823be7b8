package app.weather

/** One day's daylight at a place: the day's start, sunrise, sunset, and the end of the window (the next sunrise). */
data class DaylightWindow(
    val date: Long,
    val sunrise: Long,
    val sunset: Long,
    var end: Long
) {
    /** Midway between sunrise and sunset. */
    val noon: Long
        get() = (sunrise + sunset) / 2
}
