/*
 * Fetches current conditions by decoding an endpoint, requesting it through HttpClient with no
 * request body, and converting the parsed ProductListDto with toModel. Any exception is logged and
 * returns null.
 */
package airquality.api

import app.concurrent.StringDecoder
import app.data.dto.ProductListDto
import com.seldetix.noaa.http.HttpClient
import model.CurrentConditions
import logging.Logger

class CurrentConditionsApi {
    suspend fun fetchCurrentConditions(): CurrentConditions? {
        return try {
            val endpoint = StringDecoder.decode("", "")
            HttpClient.request<ProductListDto?>(endpoint, null, CurrentConditionsResponseType().type)?.toModel()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }
}
