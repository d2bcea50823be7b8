/*
 * Mutable pair of title and subtitle strings, both starting empty.
 */
package app.weather

class HeaderText {
    var title: String = ""
    var subtitle: String = ""
}
