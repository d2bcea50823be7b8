package airquality.api

/** Turns the wind-radius lists of a storm track point into their ranges. */
object WindRadiusMapper {
    fun map(windRadius: List<List<StormTrackApi.WindRadiusDto>>?): List<List<Double>>? =
        windRadius?.map { ring -> ring.mapNotNull { it.getRange() } }
}
