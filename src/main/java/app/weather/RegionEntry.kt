package app.weather

/**
 * The moon's phases in their order over a cycle. [start] is where a phase begins on the 0..1 phase scale:
 * each quarter mark (new, first quarter, full, last quarter) holds for 0.03 past its mark, the phases
 * between them fill the rest.
 */
enum class RegionEntry(val start: Double) {
    NEW_MOON(0.0),
    WAXING_CRESCENT(0.03),
    FIRST_QUARTER(0.25),
    WAXING_GIBBOUS(0.28),
    FULL_MOON(0.5),
    WANING_GIBBOUS(0.53),
    LAST_QUARTER(0.75),
    WANING_CRESCENT(0.78);

    object RegionLookup {
        /** The phase that [phase] falls in; values outside 0..1 are wrapped into it first. */
        fun find(phase: Double): RegionEntry {
            var normalized = phase % 1.0
            if (normalized < 0.0) normalized += 1.0
            return entries.last { it.start <= normalized + 1e-9 }
        }
    }
}
