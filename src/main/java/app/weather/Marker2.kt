/*
 * Item with a fixed id and text, plus a mutable checked flag that starts false.
 */
package app.weather

class Marker2(
    val id: Int,
    val text: String
) {
    var checked = false
}
