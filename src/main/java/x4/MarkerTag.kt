package x4

/**
 * Tag of a typhoon track marker: the storm's title, the point's colour, the value that sizes its
 * circle ([intensity]) and the timeline frame it belongs to.
 */
abstract class MarkerTag(
    val title: String,
    val color: Int,
    val intensity: Double,
    val frameIndex: Int,
)
