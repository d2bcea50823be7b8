package airquality.api

import app.concurrent.StringDecoder
import app.log.Logger
import app.model.LiveWeather
import app.model.CurrentConditions2
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import weather.model.Measurement
import weather.model.PressureMeasurement
import weather.model.TextValue

class CurrentWeatherFetcher {
    suspend fun fetchCurrentWeather(
        locationId: Long,
        latitude: Double,
        longitude: Double,
        realtime: Boolean
    ): LiveWeather? {
        // The endpoint depends on the requested mode
        val encodedPath: String
        val pathKey: String
        if (realtime) {
            encodedPath = ""
            pathKey = ""
        } else {
            encodedPath = ""
            pathKey = ""
        }
        val path = StringDecoder.decode(encodedPath, pathKey)
        val dto = try {
            HttpClient.request(
                path,
                CurrentWeatherRequest(latitude.toDouble(), longitude.toDouble(), locationId.toLong()),
                CurrentWeatherResponseType().type
            ) as CurrentWeatherResponse?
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

    class CurrentWeatherRequest(
        @SerializedName("latitude") private val latitude: Double,
        @SerializedName("longitude") private val longitude: Double,
        @SerializedName("location_id") private val locationId: Long
    ) {
        @SerializedName("mode") private val mode: String = StringDecoder.decode("", "")
    }

    class CurrentWeatherResponse {
        @SerializedName("id") private var id: Long? = null
        @SerializedName("realtime") private var realtime: CurrentWeatherData? = null

        fun toModel(): LiveWeather {
            val builder = LiveWeather.Builder()
            builder.id = id
            builder.setRealtime(realtime?.toModel())
            return builder.build()
        }
    }

    class CurrentWeatherData {
        @SerializedName("latitude") private var latitude: Double? = null
        @SerializedName("longitude") private var longitude: Double? = null
        @SerializedName("timezone") private var timeZone: String? = null
        @SerializedName("temp") private var temp: Measurement? = null
        @SerializedName("apparent") private var apparent: Measurement? = null
        @SerializedName("dew_point") private var dewPoint: Measurement? = null
        @SerializedName("wind_velocity") private var windVelocity: Measurement? = null
        @SerializedName("wind_direction") private var windDirection: Measurement? = null
        @SerializedName("pressure") private var pressure: PressureMeasurement? = null
        @SerializedName("visibility") private var visibility: Measurement? = null
        @SerializedName("humidity") private var humidity: Measurement? = null
        @SerializedName("code") private var code: TextValue? = null
        @SerializedName("icon") private var icon: Long? = null
        @SerializedName("observed_time") private var observedTime: TextValue? = null
        @SerializedName("uvi") private var uvi: Measurement? = null

        fun toModel(): CurrentConditions2 {
            val builder = CurrentConditions2.Builder()
            builder.latitude = latitude
            builder.setLongitude(longitude)
            builder.setTimeZone(timeZone)
            builder.setTemp(temp?.toModel())
            builder.setApparent(apparent?.toModel())
            builder.setDewPoint(dewPoint?.toModel())
            builder.setWindVelocity(windVelocity?.toModel())
            builder.setWindDirection(windDirection?.toModel())
            builder.setPressure(pressure?.toModel())
            builder.setVisibility(visibility?.toModel())
            builder.setHumidity(humidity?.toModel())
            builder.setCode(code?.toModel())
            builder.setIcon(icon)
            builder.setObservedTime(observedTime?.toModel())
            builder.setUvi(uvi?.toModel())
            return builder.build()
        }
    }
}
