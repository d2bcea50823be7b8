package x4

import app.model.CachedPoint

/** Tag of a storm's marker on the typhoon map: its key, the storm, and whether its track has played once. */
class ItemMarkerTag(
    val key: String,
    val item: CachedPoint,
) {
    var played = false
}
