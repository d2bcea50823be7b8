/*
 * Turns a JSON value and units pair into a domain.Measurement.
 */
package weather.model

import com.google.gson.annotations.SerializedName

class Measurement {
    @SerializedName("value")
    private val value: Double? = null

    @SerializedName("units")
    private val units: String? = null

    fun toModel(): domain.Measurement? {
        // Either part is enough: a value of 0.0 alone builds a model, while a null value with
        // empty units gives null.
        if (value != null || !units.isNullOrEmpty()) {
            return domain.Measurement.MeasurementModelBuilder().also {
                it.value = value
                it.setUnits(units)
            }.build()
        }
        return null
    }
}
