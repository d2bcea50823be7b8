/*
 * Requests the current observation with no body, casts the parsed result to ObservationDto and
 * maps it to Observation, logging any exception and returning null.
 */
package airquality.api

import app.concurrent.StringDecoder
import app.data.dto.ObservationDto
import app.logging.Logger
import app.model.Observation
import com.seldetix.noaa.http.HttpClient

class ObservationFetcher {

    /**
     * Fetches the current observation; returns null on failure.
     */
    suspend fun fetchObservation(): Observation? {
        try {
            val result: Any? = HttpClient.request(
                StringDecoder.decode("", ""),
                null,
                ObservationTypeToken().type
            )
            // Null passes through as null; a wrongly typed result throws and is caught below.
            return (result as ObservationDto?)?.toModel()
        } catch (e: Exception) {
            Logger.logException("", "", "", "", e)
        }
        return null
    }
}
