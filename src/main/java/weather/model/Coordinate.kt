/*
 * Turns JSON lon and lat into a CoordinateModel through its builder.
 */
package weather.model

import domain.CoordinateModel
import com.google.gson.annotations.SerializedName

class Coordinate {
    @SerializedName("lon")
    private val lon: Double? = null

    @SerializedName("lat")
    private val lat: Double? = null

    fun toModel(): CoordinateModel? {
        // The result is null only when both are absent; one present value still builds a model,
        // with the other left null.
        return if (lon == null && lat == null) {
            null
        } else CoordinateModel.CoordinateModelBuilder().also {
            it.lon = lon
            it.setLat(lat)
        }.build()
    }
}
