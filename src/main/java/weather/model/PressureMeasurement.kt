/*
 * Turns a JSON pressure reading into a Precipitation built by PressureModelBuilder, carrying
 * value, units and hpaValue.
 */
package weather.model

import domain.Precipitation
import com.google.gson.annotations.SerializedName

class PressureMeasurement {
    @SerializedName("value")
    private val value: Double? = null

    @SerializedName("units")
    private val units: String? = null

    @SerializedName("hpa_value")
    private val hpaValue: Double? = null

    fun toModel(): Precipitation? {
        // The result is null only when value and hpaValue are both null and units is null or
        // empty; any one of them builds a model.
        return if (value == null && hpaValue == null && units.isNullOrEmpty()) {
            null
        } else Precipitation.PressureModelBuilder().also {
            it.value = value
            it.setUnits(units)
            it.setHpaValue(hpaValue)
        }.build()
    }
}
