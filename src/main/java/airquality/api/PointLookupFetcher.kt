/*
 * Sends a latitude and longitude pair as the request body and converts the parsed PointResponse
 * into a LocationList, logging any exception and returning null. The path matches the location ID
 * lookup and differs only in the body.
 */
package airquality.api

import app.concurrent.StringDecoder
import app.logging.Logger
import app.model.LocationList
import weather.model.LocationInfo
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient

class PointLookupFetcher {

    /**
     * Fetches the locations for a coordinate; returns null on failure.
     */
    suspend fun fetchLocationsNear(latitude: Double, longitude: Double): LocationList? {
        try {
            val result: Any? = HttpClient.request(
                StringDecoder.decode("", ""),
                PointRequest(latitude, longitude),
                PointResponseTypeToken().type
            )
            // A null result stays null; a non-null result of another type throws and is caught
            // below.
            return (result as PointResponse?)?.toLocationList()
        } catch (e: Exception) {
            Logger.logException("", "", "", "", e)
        }
        return null
    }

    class PointRequest(
        @SerializedName("latitude")  private val latitude: Double,
        @SerializedName("longitude") private val longitude: Double
    )

    class PointResponse {
        @SerializedName("list")
        private var locations: List<LocationInfo>? = null

        /**
         * Each LocationInfo is converted with toModel in list order; a missing list key gives
         * setLocations a null list.
         */
        fun toLocationList(): LocationList = LocationList().also { ll ->
            ll.setLocations(locations?.map { it.toModel() })
        }
    }
}
