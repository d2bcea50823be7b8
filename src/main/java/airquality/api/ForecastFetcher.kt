/*
 * Requests a forecast with no request body, casts the parsed result to VipDto and converts it to
 * Forecast2, turning any exception into a logged null.
 */
package airquality.api

import app.concurrent.StringDecoder
import app.data.dto.VipDto
import app.logging.Logger
import model.Forecast2
import com.seldetix.noaa.http.HttpClient

class ForecastFetcher {

    /**
     * Fetches the forecast; returns null on failure.
     */
    suspend fun fetchForecast(): Forecast2? {
        try {
            val result: Any? = HttpClient.request(
                StringDecoder.decode("", ""),
                null,
                ForecastTypeToken().type
            )
            // A null result stays null through the safe call; a result of another type throws
            // ClassCastException, which the catch below logs.
            return (result as VipDto?)?.toModel()
        } catch (e: Exception) {
            Logger.logException("", "", "", "", e)
        }
        return null
    }
}
