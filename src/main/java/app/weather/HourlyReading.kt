package app.weather

/** One day's moon phase (0 new moon .. 1), at the start of that day in milliseconds. Kept in LocalStore per place. */
data class HourlyReading(
    val phase: Double,
    val date: Long
) {
    /** The moon icon shown beside the phase (the tree holds one moon drawable for every phase). */
    fun iconRes(): Int = com.seldetix.noaa.R.drawable.ic_clear_moon
}
