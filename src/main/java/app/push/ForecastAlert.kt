/*
 * Creates an alert only when the place's sunset is less than two hours away, and maps a stored
 * request to a notification payload. fetchRequest asks DaylightRepository for the sunset for now
 * and the place's coordinateKey. It picks one of two decoded keys by the time left, then stores
 * that key with the nickname and a local timestamp through createRequest. fetchData reads three
 * extras back and uses the d3_title headline when the window extra equals a decoded constant,
 * otherwise d3_title_alt.
 */
package app.push

import app.alert.AlertRequest
import app.alert.ChatTarget
import app.concurrent.StringDecoder
import app.repository.DaylightRepository
import app.util3.WeatherUnits
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

class ForecastAlert(
    chatTarget: ChatTarget,
) : BaseNotificationWorker(chatTarget) {

    override suspend fun fetchRequest(
        place: Place?,
        forecast: ForecastResponse?,
        silent: Boolean,
    ): AlertRequest? {
        val place = place ?: return null
        val now = System.currentTimeMillis()
        val sunset = DaylightRepository.findDaylightWindow(now, place.coordinateKey).sunset
        val diff = sunset - now
        // Both bands include their ends. A diff of 90 minutes (5,400,000 ms) falls in the first
        // band and exactly one hour (3,600,000) in the second. Zero, a negative diff (sunset
        // already passed) or more than two hours returns null.
        val key = when (diff) {
            in MILLIS_PER_HOUR + 1..MILLIS_PER_HOUR * 2 -> StringDecoder.decodeOrEmpty("", "")
            in 1L..MILLIS_PER_HOUR -> StringDecoder.decodeOrEmpty("", "")
            else -> {
                StringDecoder.decodeOrEmpty("", "")
                StringDecoder.decodeOrEmpty("", "")
                return null
            }
        }
        val extras = mapOf(
            StringDecoder.decodeOrEmpty("", "") to key,
            StringDecoder.decodeOrEmpty("", "") to place.nickname,
            StringDecoder.decodeOrEmpty("", "") to WeatherUnits.formatTimestampLocal(now),
        )
        return createRequest(silent, extras)
    }

    override fun fetchData(request: AlertRequest): BaseNotificationWorker.SimplePayload {
        val nickname = request.extras[StringDecoder.decodeOrEmpty("", "")] ?: ""
        val windowKey = request.extras[StringDecoder.decodeOrEmpty("", "")] ?: ""
        val key = request.extras[StringDecoder.decodeOrEmpty("", "")] ?: ""
        val ctx = MyApplication.appContext
        val headline = if (StringDecoder.decodeOrEmpty("", "") == windowKey) {
            ctx.getString(R.string.d3_title)
        } else {
            ctx.getString(R.string.d3_title_alt)
        }
        return BaseNotificationWorker.SimplePayload(
            2131231923,
            headline,
            nickname,
            key
        )
    }

    companion object {
        private const val MILLIS_PER_HOUR = 3_600_000L
    }
}
