/*
 * Sends a location id with its coordinates and builds a DataBundle from the reply's map points and
 * country. LocationRequest2 carries the outgoing fields, and LocationResponseType2 names the
 * target type for HttpClient. LocationResponse copies its fields into the builder. Any exception
 * is logged and reported as null.
 */
package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import logging.Logger
import app.weather.DataBundle

class LocationFetcher2 {

    suspend fun fetchLocation(locationId: Long, latitude: Double, longitude: Double): DataBundle? {
        return try {
            // Arguments follow the constructor order (latitude, longitude, id), not the method's
            // parameter order.
            val request = LocationRequest2(latitude, longitude, locationId)
            val response = HttpClient.request(
                StringDecoder.decode("", ""),
                request,
                LocationResponseType2().type
            ) as LocationResponse?

            response?.toLocation()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }

    class LocationRequest2(
        @SerializedName("latitude") private val latitude: Double,
        @SerializedName("longitude") private val longitude: Double,
        @SerializedName("location_id") private val locationId: Long,
    )

    class LocationResponse {
        @SerializedName("mp")
        private var mapPoints: List<Double>? = null

        @SerializedName("country")
        private var country: String? = null

        fun toLocation(): DataBundle {
            return DataBundle.LocationModelBuilder().apply {
                setMapPoints(mapPoints)
                // The qualifier is needed because, inside apply, a bare country would resolve to
                // the builder's own property.
                country = this@LocationResponse.country
            }.build()
        }
    }
}
