/*
 * Immutable forecast entry of a code plus label, summary and icon strings.
 */
package app.weather

class ForecastItem(
    val code: Int = 0,
    val label: String = "",
    val summary: String = "",
    val icon: String = ""
)
