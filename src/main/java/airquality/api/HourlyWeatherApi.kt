package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import app.model.HourlyForecasts
import app.model.Forecast
import logging.Logger
import weather.model.Measurement
import weather.model.TextValue

class HourlyWeatherApi {
    suspend fun fetchHourlyWeather(locationId: Long, latitude: Double, longitude: Double, useMetric: Boolean): HourlyForecasts? {
        // The URL is resolved before the try block, so an exception thrown while decoding it
        // reaches the caller instead of becoming null.
        val url = if (useMetric) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        try {
            val request = LocationRequestDto(
                latitude = latitude,
                longitude = longitude,
                locationId = locationId
            )
            return (HttpClient.request(
                url,
                request,
                HourlyResponseToken().type
            ) as HourlyResponseDto?)?.toDomain()
        } catch (e: Exception) {
            Logger.log("", "", "", "", e)
            return null
        }
    }

    class LocationRequestDto(
        @SerializedName("latitude")
        private val latitude: Double,
        @SerializedName("longitude")
        private val longitude: Double,
        @SerializedName("location_id")
        private val locationId: Long
    ) {
        /**
         * mode is not a constructor parameter; each request serializes this decoded constant next
         * to the three location fields.
         */
        @SerializedName("mode")
        private val mode: String = StringDecoder.decode("", "")
    }

    class HourlyResponseDto {
        @SerializedName("hourly")
        private val hourly: List<HourlyWeatherDto>? = null
        @SerializedName("id")
        private val responseId: Long? = null

        fun toDomain(): HourlyForecasts {
            val builder = HourlyForecasts.HourlyWeatherResponseBuilder()
            builder.responseId = responseId
            // A missing hourly array passes null to the builder rather than an empty list;
            // otherwise the entries keep the server's order.
            builder.hourly(hourly?.map { it.toDomain() })
            return builder.build()
        }
    }

    class HourlyWeatherDto {
        @SerializedName("temp")
        private val temperature: Measurement? = null
        @SerializedName("humidity")
        private val humidity: Measurement? = null
        @SerializedName("rainfall_probability")
        private val rainfallProbability: Measurement? = null
        @SerializedName("apparent")
        private val apparent: Measurement? = null
        @SerializedName("wind_velocity")
        private val windVelocity: Measurement? = null
        @SerializedName("wind_direction")
        private val windDirection: Measurement? = null
        @SerializedName("uvi")
        private val uvi: Long? = null
        @SerializedName("code")
        private val code: TextValue? = null
        @SerializedName("icon")
        private val icon: Long? = null
        @SerializedName("observed_time")
        private val observedTime: TextValue? = null

        /**
         * Each nested value is converted only when present, and absent JSON keys reach the builder
         * as null. uvi and icon are passed on as raw Long values without conversion.
         */
        fun toDomain(): Forecast {
            val builder = Forecast.HourlyWeatherBuilder()
            builder.temperature = temperature?.toModel()
            builder.rainfallProbability(rainfallProbability?.toModel())
            builder.apparent(apparent?.toModel())
            builder.humidity(humidity?.toModel())
            builder.windVelocity(windVelocity?.toModel())
            builder.windDirection(windDirection?.toModel())
            builder.uvi(uvi)
            builder.code(code?.toModel())
            builder.icon(icon)
            builder.observedTime(observedTime?.toModel())
            return builder.build()
        }
    }
}
