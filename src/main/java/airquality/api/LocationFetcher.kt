package airquality.api

import app.concurrent.StringDecoder
import app.data.dto.ItemListDto
import app.log.Logger
import app.model.LiveForecasts
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient

class LocationFetcher {
    suspend fun fetchByLocation(
        locationId: Long,
        latitude: Double,
        longitude: Double,
        language: String?
    ): LiveForecasts? {
        val dto = try {
            HttpClient.request(
                StringDecoder.decode(
                    "", ""
                ), LocationRequest2(
                    latitude.toDouble(),
                    longitude.toDouble(),
                    locationId.toLong(),
                    language
                ),
                LocationResponseType().type
            ) as ItemListDto?
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            return null
        }
        return try {
            dto?.toModel()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }

    class LocationRequest2(
        @SerializedName("latitude") private val latitude: Double,
        @SerializedName("longitude") private val longitude: Double,
        @SerializedName("location_id") private val locationId: Long,
        @SerializedName("language") private val language: String?
    )
}
