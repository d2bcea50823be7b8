/*
 * Converts duration values between DurationUnit values through java.util.concurrent.TimeUnit,
 * keeping fractions for Double and truncating for Long.
 */
package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

object TimeUnitConverter {
    fun convertDouble(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
        val sourceTimeUnit = sourceUnit.toTimeUnit()
        val targetTimeUnit = targetUnit.toTimeUnit()
        val ratio = targetTimeUnit.convert(1L, sourceTimeUnit)
        // TimeUnit.convert truncates, so a coarser target gives a ratio of 0 and the inverse is
        // used as a divisor. For example, 90 minutes to hours: the ratio is 0, the inverse is 60,
        // and the result is 1.5.
        return if (ratio > 0) {
            value * ratio
        } else {
            val inverse = sourceTimeUnit.convert(1L, targetUnit.toTimeUnit())
            value / inverse
        }
    }

    fun convertLong(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        // Truncates, and saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow; 90 minutes to
        // hours gives 1.
        return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
    }
}
