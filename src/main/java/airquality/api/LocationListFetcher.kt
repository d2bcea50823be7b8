/*
 * Sends a location ID as the request body and turns the parsed LocationListResponse into a
 * LocationList, logging any exception and returning null. The nested classes carry the Gson field
 * names for the body and the reply.
 */
package airquality.api

import app.concurrent.StringDecoder
import app.logging.Logger
import app.model.LocationList
import weather.model.LocationInfo
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient

class LocationListFetcher {

    /**
     * Fetches the locations for a location ID; returns null on failure.
     */
    suspend fun fetchLocationsById(locationId: Long): LocationList? {
        try {
            val result: Any? = HttpClient.request(
                StringDecoder.decode("", ""),
                LocationIdRequest(locationId),
                LocationListTypeToken().type
            )
            // A null result stays null; a non-null result of another type throws here and is
            // caught below.
            return (result as LocationListResponse?)?.toLocationList()
        } catch (e: Exception) {
            Logger.logException("", "", "", "", e)
        }
        return null
    }

    class LocationIdRequest(
        @SerializedName("location_id") private val locationId: Long
    )

    class LocationListResponse {
        @SerializedName("list")
        private var locations: List<LocationInfo>? = null

        /**
         * A missing list key leaves locations null, so setLocations receives null rather than an
         * empty list.
         */
        fun toLocationList(): LocationList = LocationList().also { ll ->
            ll.setLocations(locations?.map { it.toModel() })
        }
    }
}
