package app.weather

/** One day's moon phase (0 new moon .. 1), at the start of that day in milliseconds. Kept in LocalStore per place. */
data class HourlyReading(
    val phase: Double,
    val date: Long
)
