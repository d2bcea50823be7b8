/*
 * Holds one map location entry with coordinates, an optional city, display text and distance, plus
 * a mutable selected flag; toString prints every field except city.
 */
package app.findcity

import app.model.City

class MapPoint(
    @JvmField val id: Int,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField var city: City?,
    @JvmField val visible: Boolean,
    @JvmField val title: String,
    @JvmField val snippet: String,
    @JvmField val distance: Double
) {
    @JvmField
    var selected: Boolean = false

    override fun toString(): String {
        return "{$id,$latitude,$longitude,$visible,$selected,$title,$snippet,$distance}"
    }
}
