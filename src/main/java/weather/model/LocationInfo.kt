/*
 * Holds a location record that Gson fills from snake_case keys and turns it into a City through
 * City.LocationModelBuilder. The nested coordinate goes through Coordinate.toModel, so a missing
 * object, or one with neither lon nor lat, leaves the coordinate null.
 */
package weather.model

import app.model.City
import com.google.gson.annotations.SerializedName

class LocationInfo {
    @SerializedName("location_id")
    private val locationId: Long? = null

    @SerializedName("coordinate")
    private val coordinate: Coordinate? = null

    @SerializedName("range")
    private val range: Double? = null

    @SerializedName("timezone")
    private val timezone: String? = null

    @SerializedName("zip_code")
    private val zipCode: String? = null

    @SerializedName("country")
    private val country: String? = null

    @SerializedName("admin")
    private val admin: String? = null

    @SerializedName("sub_admin")
    private val subAdmin: String? = null

    @SerializedName("location")
    private val location: String? = null

    @SerializedName("sub_location")
    private val subLocation: String? = null

    /**
     * Every field, null or not, is passed to the builder unchanged; nothing here requires any
     * field to be present.
     */
    fun toModel(): City {
        return City.LocationModelBuilder().also {
            it.locationId = locationId
            it.setCoordinate(coordinate?.toModel())
            it.setRange(range)
            it.setTimezone(timezone)
            it.setZipCode(zipCode)
            it.setCountry(country)
            it.setAdmin(admin)
            it.setSubAdmin(subAdmin)
            it.setLocation(location)
            it.setSubLocation(subLocation)
        }.build()
    }
}
