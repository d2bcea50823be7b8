package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import domain.AlertResult
import logging.Logger
import app.data.dto.AlertResponse

class AlertApi {
    suspend fun sendAlert(content: String, email: String, types: String?): AlertResult? {
        try {
            val request = AlertRequestDto(content = content, email = email, types = types)
            return (HttpClient.request(
                StringDecoder.decode("", ""),
                request,
                AlertResponseToken().type
            ) as AlertResponse?)?.let {
                val builder = AlertResult.AlertResultBuilder()
                builder.alerts(AlertResponse.toDomain(it))
                builder.build()
            }
        } catch (e: Exception) {
            Logger.log("", "", "", "", e)
            return null
        }
    }

    class AlertRequestDto(
        @SerializedName("content")
        private val content: String,
        @SerializedName("email")
        private val email: String,
        @SerializedName("types")
        private val types: String?
    ) {
        /**
         * attach has no constructor parameter, so every request serializes this fixed default next
         * to content, email and types.
         */
        @SerializedName("attach")
        private val attach: String = ""
    }
}
