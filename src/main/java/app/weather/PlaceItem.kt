/*
 * Display row for a place; following snapshots place.isFollow when the item is built.
 */
package app.weather

class PlaceItem(
    val place: Place,
    val title: String,
    val subtitle: String,
    val iconRes: Int,
    val backgroundRes: Int,
    val label: String,
    val selected: Boolean
) {
    val following: Boolean = place.isFollow
}
