/*
 * Fetches a single AdConfigDto from a decoded endpoint, passing null as the request argument. It
 * returns null when the response is null or when any exception is thrown and logged.
 */
package airquality.api

import app.concurrent.StringDecoder
import app.data.dto.AdConfigDto
import com.seldetix.noaa.http.HttpClient
import logging.Logger

class LatestFetcher {

    suspend fun fetchLatest(): AdConfigDto? {
        return try {
            val endpoint = StringDecoder.decode("", "")
            HttpClient.fetchJson(
                endpoint,
                null,
                LatestResponseTypeToken().type
            ) as AdConfigDto?
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }
}
