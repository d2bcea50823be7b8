/*
 * Raises an alert when a daylight target time is zero to one hour ahead, and maps a stored request
 * to a notification payload. fetchRequest gets the daylight window for now from DaylightRepository
 * and measures the time to daylight.end after sunset, otherwise to sunrise. When that time is in
 * range, it stores the current condition code and icon, the nickname and a local timestamp through
 * createRequest. fetchData reads four extras and builds the dusk_reminder_alt headline from
 * WeatherFormatter.describeCondition.
 */
package app.push

import app.alert.AlertRequest
import app.alert.ChatTarget
import app.concurrent.StringDecoder
import app.repository.DaylightRepository
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

class WindowedAlert(
    chatTarget: ChatTarget,
) : BaseNotificationWorker(chatTarget) {

    override suspend fun fetchRequest(
        place: Place?,
        forecast: ForecastResponse?,
        silent: Boolean,
    ): AlertRequest? {
        val place = place ?: return null
        val now = System.currentTimeMillis()
        val daylight = DaylightRepository.findDaylightWindow(now, place.coordinateKey)
        // After sunset the next sunrise is the target, otherwise today's sunrise.
        val timeDiff = if (now > daylight.sunset) {
            daylight.end - now
        } else {
            daylight.sunrise - now
        }
        // The range includes both ends: a target 30 minutes ahead (1,800,000 ms) or exactly
        // 3,600,000 ms ahead qualifies. At midday sunrise has already passed, so the diff is
        // negative and the result is null.
        return if (timeDiff in 0L..MILLIS_PER_HOUR) {
            // A null forecast or current value leaves the code and icon extras as empty strings.
            val current = forecast?.current
            val extras = mapOf(
                StringDecoder.decodeOrEmpty("", "") to (current?.code?.value.orEmpty()),
                StringDecoder.decodeOrEmpty("", "") to (current?.icon?.toString().orEmpty()),
                StringDecoder.decodeOrEmpty("", "") to place.nickname,
                StringDecoder.decodeOrEmpty("", "") to WeatherUnits.formatTimestampLocal(now),
            )
            createRequest(silent, extras)
        } else {
            StringDecoder.decodeOrEmpty("", "")
            StringDecoder.decodeOrEmpty("", "")
            null
        }
    }

    override fun fetchData(request: AlertRequest): BaseNotificationWorker.SimplePayload {
        val nickname = request.extras[StringDecoder.decodeOrEmpty("", "")] ?: ""
        val conditionText = request.extras[StringDecoder.decodeOrEmpty("", "")] ?: ""
        val code = request.extras[StringDecoder.decodeOrEmpty("", "")] ?: ""
        val local = request.extras[StringDecoder.decodeOrEmpty("", "")] ?: ""
        val context = MyApplication.appContext
        // An empty or non-numeric code falls back to condition code 0, which describeCondition
        // receives together with the text extra.
        val conditionCode = code.toIntOrNull() ?: 0
        val headline = MyApplication.appContext.getString(
            R.string.dusk_reminder_alt,
            WeatherFormatter.describeCondition(context, conditionCode, conditionText)
        )
        return BaseNotificationWorker.SimplePayload(
            2131231922,
            headline,
            nickname,
            local
        )
    }

    companion object {
        private const val MILLIS_PER_HOUR = 3_600_000L
    }
}
