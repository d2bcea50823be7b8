package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import app.model.CachedHeader
import domain.Earthquake
import logging.Logger

class EarthquakeApi {
    class EarthquakeListResponse {
        @SerializedName("list") private var earthquakes: List<EarthquakeDto>? = null

        /**
         * A missing "list" key leaves the mapped list null, and a header is still returned
         * carrying null instead of an empty list.
         */
        fun toDomain(): CachedHeader {
            val originalEarthquakes = earthquakes
            val convertedEarthquakes = originalEarthquakes?.map { it.toDomain() }
            val header = CachedHeader()
            header.setEarthquakes(convertedEarthquakes)
            return header
        }
    }

    class EarthquakeDto {
        @SerializedName("earthquake_id") private var earthquakeId: String? = null
        @SerializedName("title") private var title: String? = null
        @SerializedName("mag") private var magnitude: Double? = null
        @SerializedName("lat") private var latitude: Double? = null
        @SerializedName("lon") private var longitude: Double? = null
        @SerializedName("depth") private var depth: Double? = null
        @SerializedName("time") private var time: Long? = null

        /**
         * Copies every parsed field unchanged, including nulls for keys absent from the JSON;
         * nothing is checked or defaulted here.
         */
        fun toDomain(): Earthquake {
            val b = Earthquake.EarthquakeBuilder()
            b.earthquakeId = earthquakeId
            b.title(title)
            b.magnitude(magnitude)
            b.latitude(latitude)
            b.longitude(longitude)
            b.depth(depth)
            b.time(time)
            return b.build()
        }
    }

    suspend fun fetchEarthquakes(): CachedHeader? {
        return try {
            val endpoint = StringDecoder.decode("", "")
            HttpClient.request<EarthquakeListResponse?>(endpoint, null, EarthquakeListType().type)?.toDomain()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }
}
