package numbers

import java.util.Locale

object Decimals {
    /** [value] with [digits] decimals. */
    fun format(value: Double, digits: Int): String = String.format(Locale.US, "%.${digits}f", value)
}
