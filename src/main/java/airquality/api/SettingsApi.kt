package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import app.model.SettingsResult
import logging.Logger

class SettingsApi {
    // Fields are declared in the order they are serialized
    class SettingsRequest(latitude: Double, longitude: Double, locationId: Long) {
        /**
         * The constructor takes latitude, longitude, then locationId, unlike fetchSettings, which
         * takes locationId first and reorders the values when it builds the request.
         */
        @SerializedName("location_id") private val locationId: Long = locationId
        @SerializedName("latitude") private val latitude: Double = latitude
        @SerializedName("longitude") private val longitude: Double = longitude
    }

    class SettingsResponse {
        @SerializedName("current") private var currentSettings: Long? = null
        @SerializedName("hourly") private var hourlySettings: Long? = null
        @SerializedName("daily") private var dailySettings: Long? = null
        @SerializedName("alarm") private var alarmSettings: Long? = null
        @SerializedName("source") private var source: Long? = null

        /**
         * Keys missing from the reply reach the builder as null; no value is defaulted or
         * range-checked.
         */
        fun toDomain(): SettingsResult {
            val b = SettingsResult.SettingsResultBuilder()
            b.currentSettings = currentSettings
            b.setHourlySettings(hourlySettings)
            b.setDailySettings(dailySettings)
            b.setAlarmSettings(alarmSettings)
            b.setSource(source)
            return b.build()
        }
    }

    suspend fun fetchSettings(locationId: Long, latitude: Double, longitude: Double): SettingsResult? {
        return try {
            val request = SettingsRequest(latitude, longitude, locationId)
            val endpoint = StringDecoder.decode("", "")
            val response = HttpClient.request<SettingsResponse>(endpoint, request, SettingsResponseType().type)
            response?.toDomain()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }
}
