package airquality.api

import app.concurrent.StringDecoder
import app.data.dto.ScheduleListDto
import app.log.Logger
import model.ConfigData
import com.seldetix.noaa.http.HttpClient

class AlertsFetcher {
    suspend fun fetchAlerts(): ConfigData? {
        val dto = try {
            HttpClient.request(
                StringDecoder.decode("", ""),
                null,
                ForecastPayloadTypeToken().type
            ) as ScheduleListDto?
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
}
