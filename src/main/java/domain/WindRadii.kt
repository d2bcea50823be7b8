package domain

/** The extent of a storm track point's wind radii (each ring's ranges). */
object WindRadii {
    @JvmStatic
    fun smallest(windRadius: List<List<Double>>?): Double? = windRadius?.flatten()?.minOrNull()

    @JvmStatic
    fun largest(windRadius: List<List<Double>>?): Double? = windRadius?.flatten()?.maxOrNull()
}
