package app.time

object TimeUnitConverter {
    fun convertDouble(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
        val sourceTimeUnit = sourceUnit.timeUnit
        val targetTimeUnit = targetUnit.timeUnit
        val ratio = targetTimeUnit.convert(1L, sourceTimeUnit)
        return if (ratio > 0) {
            value * ratio
        } else {
            val inverse = sourceTimeUnit.convert(1L, targetUnit.timeUnit)
            value / inverse
        }
    }

    fun convertLong(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
    }
}
