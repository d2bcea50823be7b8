package advert.gather

/** One eCPM record of the gather store: the [source] of the bid, its [ecpm] and its day ([timestamp], start of day). */
data class UsageSample(
    val source: Int,
    val ecpm: Double,
    val timestamp: Long,
)
