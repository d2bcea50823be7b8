package x4

import domain.ForecastPoint

/** Tag of a forecast track point. */
class ForecastMarkerTag(
    title: String,
    color: Int,
    intensity: Double,
    frameIndex: Int,
    val point: ForecastPoint,
) : MarkerTag(title, color, intensity, frameIndex)
