/*
 * Wraps a JSON text value in a ForecastText, returning null for a missing or empty string.
 */
package weather.model

import domain.ForecastText
import com.google.gson.annotations.SerializedName

class TextValue {
    @SerializedName("value")
    private val value: String? = null

    fun toModel(): ForecastText? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            val model = ForecastText()
            model.setValue(value)
            model
        }
    }
}
