/*
 * Holds one Measurement that Gson reads from either a "min" or a "max" key.
 */
package weather.model

import com.google.gson.annotations.SerializedName

class MinMaxRange {
    @SerializedName("min", alternate = ["max"])
    private val range: Measurement? = null

    fun getRange(): Measurement? {
        return range
    }
}
