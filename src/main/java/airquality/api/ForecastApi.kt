package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import app.model.DailyForecast
import app.model.DailyForecasts
import logging.Logger
import weather.model.MinMaxRange
import weather.model.Measurement
import weather.model.RangeConverter
import weather.model.TextValue

class ForecastApi {
    // Fields are declared in the order they are serialized
    class ForecastRequest(latitude: Double, longitude: Double, locationId: Long) {
        /**
         * The constructor order (latitude, longitude, locationId) differs from the serialized
         * order and from fetchDailyForecast's parameters, so the fetch call passes its arguments
         * in constructor order.
         */
        @SerializedName("location_id") private val locationId: Long = locationId
        @SerializedName("latitude") private val latitude: Double = latitude
        @SerializedName("longitude") private val longitude: Double = longitude
        /**
         * mode is decoded once for each request object and serialized alongside the coordinates.
         */
        @SerializedName("mode") private val mode = StringDecoder.decode("", "")
    }

    class ForecastResponse {
        @SerializedName("id") private var forecastId: Long? = null
        @SerializedName("daily") private var dailyForecasts: List<DailyForecastDto>? = null

        /**
         * A missing "daily" key leaves the daily list null instead of empty, and forecastId is
         * copied as parsed, null included.
         */
        fun toDomain(): DailyForecasts {
            val b = DailyForecasts.ForecastResultBuilder()
            b.forecastId = forecastId
            b.setDaily(dailyForecasts?.map { it.toDomain() })
            return b.build()
        }
    }

    class DailyForecastDto {
        @SerializedName("temp") private var temperatures: List<MinMaxRange>? = null
        @SerializedName("rainfall_probability") private var rainfallProbability: Measurement? = null
        @SerializedName("apparent") private var apparentTemperatures: List<MinMaxRange>? = null
        @SerializedName("humidity") private var humidities: List<MinMaxRange>? = null
        @SerializedName("wind_velocity") private var windVelocities: List<MinMaxRange>? = null
        @SerializedName("wind_direction") private var windDirections: List<MinMaxRange>? = null
        @SerializedName("sunrise_time") private var sunriseTime: TextValue? = null
        @SerializedName("sunset_time") private var sunsetTime: TextValue? = null
        @SerializedName("sunrise_local_time") private var sunriseLocalTime: TextValue? = null
        @SerializedName("sunset_local_time") private var sunsetLocalTime: TextValue? = null
        @SerializedName("moon_phase") private var moonPhase: Double? = null
        @SerializedName("code") private var code: TextValue? = null
        @SerializedName("icon") private var icon: Long? = null
        @SerializedName("observed_time") private var observedTime: TextValue? = null
        @SerializedName("moonrise_time") private var moonriseTime: TextValue? = null
        @SerializedName("moon_down_time") private var moonDownTime: TextValue? = null
        @SerializedName("qpf") private var qpf: Measurement? = null
        @SerializedName("uvi") private var uvi: Long? = null

        /**
         * Each absent key stays null because the ?.let and ?. calls skip RangeConverter and
         * toModel; for example, a reply without "humidity" passes null to humidities, while
         * moonPhase, icon and uvi are copied raw.
         */
        fun toDomain(): DailyForecast {
            val b = DailyForecast.DailyForecastBuilder()
            b.temperatures = temperatures?.let { RangeConverter.convertRanges(it) }
            b.rainfallProbability(rainfallProbability?.toModel())
            b.apparentTemperatures(apparentTemperatures?.let { RangeConverter.convertRanges(it) })
            b.humidities(humidities?.let { RangeConverter.convertRanges(it) })
            b.windVelocities(windVelocities?.let { RangeConverter.convertRanges(it) })
            b.windDirections(windDirections?.let { RangeConverter.convertRanges(it) })
            b.sunriseTime(sunriseTime?.toModel())
            b.sunsetTime(sunsetTime?.toModel())
            b.sunriseLocalTime(sunriseLocalTime?.toModel())
            b.sunsetLocalTime(sunsetLocalTime?.toModel())
            b.moonPhase(moonPhase)
            b.code(code?.toModel())
            b.icon(icon)
            b.observedTime(observedTime?.toModel())
            b.moonriseTime(moonriseTime?.toModel())
            b.moonDownTime(moonDownTime?.toModel())
            b.qpf(qpf?.toModel())
            b.uvi(uvi)
            return b.build()
        }
    }

    suspend fun fetchDailyForecast(locationId: Long, latitude: Double, longitude: Double, alternate: Boolean): DailyForecasts? {
        // The flag selects one of two endpoints
        val endpoint = if (alternate) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        return try {
            val response = HttpClient.request<ForecastResponse>(endpoint, ForecastRequest(latitude, longitude, locationId), ForecastResponseType().type)
            response?.toDomain()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }
}
