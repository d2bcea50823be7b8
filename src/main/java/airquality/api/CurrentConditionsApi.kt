package airquality.api

import app.concurrent.StringDecoder
import app.data.dto.CurrentConditionsResponse
import com.seldetix.noaa.http.HttpClient
import domain.CurrentConditions
import logging.Logger

class CurrentConditionsApi {
    suspend fun fetchCurrentConditions(): CurrentConditions? {
        return try {
            val endpoint = StringDecoder.decode("", "")
            HttpClient.request<CurrentConditionsResponse?>(endpoint, null, CurrentConditionsResponseType().type)?.toModel()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }
}
