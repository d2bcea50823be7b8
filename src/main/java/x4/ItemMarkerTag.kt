package x4

import app.model.CachedPoint

/** Tag of a storm's marker on the typhoon map: its key and the storm. */
class ItemMarkerTag(
    val key: String,
    val item: CachedPoint,
)
