/*
 * Sends a location id with its coordinates and converts the station readings response into a
 * StationResult. fetchStation wraps its arguments in LocationRequest2 and passes it with the
 * decoded endpoint to HttpClient.fetchJson, typed by StationResponseTypeToken. The parsed
 * StationResponse goes through toModel, which descends into each ReadingPayload and its AqiPayload
 * and PollutantsPayload. Missing JSON keys stay null and become null model fields, and any
 * exception is logged and yields null.
 */
package airquality.api

import app.airquality.ui.forecast.AqiReading
import app.airquality.ui.forecast.Pollutants
import app.airquality.ui.forecast.Reading
import app.airquality.ui.forecast.StationResult
import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import logging.Logger

class StationFetcher {

    class AqiPayload {
        @SerializedName("aqi") private var aqi: Double? = null

        fun toModel(): AqiReading {
            val reading = AqiReading()
            reading.setAqi(aqi)
            return reading
        }
    }

    class PollutantsPayload {
        @SerializedName("co") private var co: Double? = null
        @SerializedName("no") private var no: Double? = null
        @SerializedName("no2") private var no2: Double? = null
        @SerializedName("o3") private var o3: Double? = null
        @SerializedName("so2") private var so2: Double? = null
        /**
         * The JSON key is pm2_5, and toModel passes it to setPm25; changing the SerializedName
         * would leave this field null without any error.
         */
        @SerializedName("pm2_5") private var pm2_5: Double? = null
        @SerializedName("pm10") private var pm10: Double? = null
        @SerializedName("nh3") private var nh3: Double? = null

        fun toModel(): Pollutants {
            val builder = Pollutants.Builder()
            builder.co = co
            builder.setNo(no)
            builder.setNo2(no2)
            builder.setO3(o3)
            builder.setSo2(so2)
            builder.setPm25(pm2_5)
            builder.setPm10(pm10)
            builder.setNh3(nh3)
            return builder.build()
        }
    }

    class ReadingPayload {
        @SerializedName("aqi") private var aqi: AqiPayload? = null
        /**
         * The pollutant concentrations arrive under the key index and become the Reading's
         * pollutants.
         */
        @SerializedName("index") private var index: PollutantsPayload? = null
        @SerializedName("timestamp") private var timestamp: Long? = null

        fun toModel(): Reading {
            val builder = Reading.Builder()
            builder.pollutants = index?.toModel()
            builder.setTimestamp(timestamp)
            builder.setAqi(aqi?.toModel())
            return builder.build()
        }
    }

    class StationResponse {
        @SerializedName("id") private var id: Long? = null
        @SerializedName("info") private var info: List<ReadingPayload>? = null

        fun toModel(): StationResult {
            val builder = StationResult.Builder()
            builder.id = id
            // Each entry in info becomes one Reading in the same order; a missing array passes
            // null, and an empty one passes an empty list.
            builder.setReadings(info?.map { it.toModel() })
            return builder.build()
        }
    }

    class LocationRequest2(
        @SerializedName("latitude") private val latitude: Double,
        @SerializedName("longitude") private val longitude: Double,
        @SerializedName("location_id") private val locationId: Long,
    )

    suspend fun fetchStation(locationId: Long, latitude: Double, longitude: Double): StationResult? {
        return try {
            // fetchStation takes locationId first, but the constructor wants latitude, longitude,
            // then locationId; both coordinates are Double, so swapping them would still compile
            // but send the wrong values.
            val request = LocationRequest2(latitude, longitude, locationId)
            val endpoint = StringDecoder.decode("", "")
            val response = HttpClient.fetchJson(endpoint, request, StationResponseTypeToken().type) as StationResponse?
            response?.toModel()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }
}
