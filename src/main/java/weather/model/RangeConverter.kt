/*
 * Builds a [min, max] pair of Periods from the first and last MinMaxRange, with each Period
 * setting only one bound.
 */
package weather.model

import domain.Period

object RangeConverter {
    @JvmStatic
    fun convertRanges(ranges: List<MinMaxRange>): List<Period>? {
        var min: Period? = null
        val minRange = ranges.firstOrNull()
        if (minRange != null) {
            min = Period.RangeModelBuilder().also {
                it.min = minRange.getRange()?.toModel()
            }.build()
        }
        var max: Period? = null
        val maxRange = ranges.lastOrNull()
        if (maxRange != null) {
            max = Period.RangeModelBuilder().also {
                it.setMax(maxRange.getRange()?.toModel())
            }.build()
        }
        // An empty list gives null, while a one-element list supplies both min and max from the
        // same entry.
        return if (min != null && max != null) {
            listOf(
                min, max
            )
        } else null
    }
}
