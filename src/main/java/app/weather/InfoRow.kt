/*
 * Immutable display row of label, value text, numeric weight and icon resource id.
 */
package app.weather

class InfoRow(
    val label: String = "",
    val value: String = "",
    val weight: Double = 0.0,
    val iconRes: Int = 0
)
