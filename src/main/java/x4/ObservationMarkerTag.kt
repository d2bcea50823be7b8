package x4

import domain.HistoryPoint

/** Tag of a past (observed) track point. */
class ObservationMarkerTag(
    title: String,
    color: Int,
    intensity: Double,
    frameIndex: Int,
    val point: HistoryPoint,
) : MarkerTag(title, color, intensity, frameIndex)
