/*
 * Builds a daily alert request for a place and turns a stored request back into a notification
 * payload. fetchRequest stores the place nickname and a local timestamp of now as extras, then
 * passes them with the silent flag to createRequest. fetchData reads two extras back, puts the
 * first into the cmd_tfc headline, and returns both with a fixed icon in a SimplePayload.
 */
package app.push

import app.alert.AlertRequest
import app.alert.ChatTarget
import app.concurrent.StringDecoder
import app.util3.WeatherUnits
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

class DailyAlert(
    chatTarget: ChatTarget,
) : BaseNotificationWorker(chatTarget) {

    /**
     * Never returns null: a null place only blanks the nickname, and the forecast is not read.
     */
    override suspend fun fetchRequest(
        place: Place?,
        forecast: ForecastResponse?,
        silent: Boolean,
    ): AlertRequest? {
        val extras = mapOf(
            StringDecoder.decodeOrEmpty("", "") to (place?.nickname ?: ""),
            StringDecoder.decodeOrEmpty("", "") to WeatherUnits.formatTimestampLocal(System.currentTimeMillis()),
        )
        return createRequest(silent, extras)
    }

    override fun fetchData(request: AlertRequest): BaseNotificationWorker.SimplePayload {
        val nickname = request.extras[StringDecoder.decodeOrEmpty("", "")] ?: ""
        val key = request.extras[StringDecoder.decodeOrEmpty("", "")] ?: ""
        val headline = MyApplication.appContext.getString(R.string.cmd_tfc, nickname)
        return BaseNotificationWorker.SimplePayload(
            2131231915,
            headline,
            nickname,
            key
        )
    }
}
