/*
 * Sends a morning alert when today's forecast high differs from yesterday's high in the
 * repository's daily history by more than 3.0, and renders the alert as a notification.
 * fetchRequest delegates to runTempChangeCheck. That method gates on the local hour, loads a
 * bundle from WeatherRepository, compares the two highs, and stores nickname, delta, today's low
 * and high and a decoded constant as extras through createRequest. buildNotification reads extras
 * back, picks an icon by the sign of delta and builds either a custom RemoteViews notification or
 * a ShortcutNotification, depending on useCustomViews.
 */
package app.push

import android.app.Notification
import app.alert.AlertRequest
import app.alert.AlertSender
import app.alert.ChatTarget
import app.notification.ShortcutNotification
import app.concurrent.StringDecoder
import app.notification.ActivityIntent
import app.notification.AlertNotification
import app.notification.RemoteViewBuilder
import app.repository.WeatherRepository
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.ui.main.HomeActivity
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs

open class TempChangeAlert(
    chatTarget: ChatTarget,
) : AlertSender(chatTarget) {

    /**
     * alt is true only when one extra equals a decoded constant, and it is passed to
     * describeChange. A missing or non-numeric delta becomes 0.0, and a null result from
     * describeChange gives an empty title.
     */
    override suspend fun buildNotification(request: AlertRequest): Notification {
        val alt = StringDecoder.decodeOrEmpty("", "") == request.extras[StringDecoder.decodeOrEmpty("", "")]
        val nickname = request.extras[StringDecoder.decodeOrEmpty("", "")]
        val fromTemp = request.extras[StringDecoder.decodeOrEmpty("", "")]
        val toTemp = request.extras[StringDecoder.decodeOrEmpty("", "")]
        val deltaText = request.extras[StringDecoder.decodeOrEmpty("", "")]
        val delta = deltaText?.toDoubleOrNull() ?: 0.0
        val title = WeatherFormatter.describeChange(delta, alt) ?: ""
        // Only a strictly positive delta selects the first icon; zero and negative deltas share
        // the second.
        val iconRes = if (delta > 0.0) {
            2131231918
        } else {
            2131231917
        }
        // Joins nickname, a decoded separator, and the two temperatures with '~' between them; a
        // null extra is appended as the text null by StringBuilder.
        val body = StringBuilder()
            .append(nickname)
            .append(StringDecoder.decodeOrEmpty("", ""))
            .append(fromTemp)
            .append('~')
            .append(toTemp)
            .toString()
        // Both branches build the same HomeActivity content intent from target.id and the silent
        // flag, keyed by notificationId. The custom branch fills the collapsed layout with
        // AlertViewUpdater and the expanded one with AlertViewUpdaterAlt.
        return if (useCustomViews) {
            val collapsed = RemoteViewBuilder(2131559089, AlertViewUpdater(iconRes, title, body))
            val expanded = RemoteViewBuilder(2131559088, AlertViewUpdaterAlt(iconRes, title, body))
            val intent = HomeActivity.buildIntent(target.id, request.silent)
            val contentIntent = ActivityIntent(request.notificationId, intent)
            AlertNotification(
                request.channelId,
                collapsed,
                expanded,
                null,
                null,
                contentIntent,
                null,
                false,
                getIfUnlocked()
            ).build()
        } else {
            val intent = HomeActivity.buildIntent(target.id, request.silent)
            val contentIntent = ActivityIntent(request.notificationId, intent)
            ShortcutNotification(
                target,
                request.channelId,
                title,
                body,
                iconRes,
                contentIntent,
                getIfUnlocked()
            ).build()
        }
    }

    override suspend fun fetchRequest(
        place: Place?,
        forecast: ForecastResponse?,
        silent: Boolean,
    ): AlertRequest? = runTempChangeCheck(place, forecast, silent)

    /**
     * Every early return yields null, so a request is made only when all checks pass. The forecast
     * supplies today's values and the repository bundle supplies yesterday's.
     */
    suspend fun runTempChangeCheck(
        place: Place?,
        forecast: ForecastResponse?,
        silent: Boolean,
    ): AlertRequest? {
        val place = place ?: return null
        val forecast = forecast ?: return null
        val daily = forecast.daily
        if (daily.isNullOrEmpty()) {
            return null
        }

        val now = System.currentTimeMillis()
        // Uses the place's timezone when set, otherwise DateUtils2's hour. For example, 12:30 UTC
        // in a UTC-5 zone gives hour 7 and passes the gate.
        val hour = if (place.timezone.isNullOrEmpty()) {
            DateUtils2.getHourOfDay(now)
        } else {
            Calendar.getInstance(TimeZone.getTimeZone(place.timezone)).apply {
                timeInMillis = now
            }.get(Calendar.HOUR_OF_DAY)
        }

        // Only checked between 07:00 and 08:59 local time.
        if (hour !in 7..8) {
            StringDecoder.decodeOrEmpty("", "")
            StringDecoder.decodeOrEmpty("", "")
            return null
        }

        // A null bundle, a null history or an empty history each stop the check.
        val bundle = WeatherRepository.fetchBundle(place) ?: run {
            StringDecoder.decodeOrEmpty("", "")
            StringDecoder.decodeOrEmpty("", "")
            return null
        }

        val history = bundle.daily ?: run {
            StringDecoder.decodeOrEmpty("", "")
            StringDecoder.decodeOrEmpty("", "")
            return null
        }

        if (history.isEmpty()) {
            StringDecoder.decodeOrEmpty("", "")
            StringDecoder.decodeOrEmpty("", "")
            return null
        }

        // First entry dated yesterday or later; falls back to the first entry.
        val yesterdayIndex = history.indexOfFirst {
            DateUtils2.parseTime(it.time?.value) >=
                DateUtils2.startOfDay(now - 24L * 60L * 60L * 1000L)
        }.coerceAtLeast(0)
        // Yesterday's high is read from the max of the second temperatures entry; a list shorter
        // than two gives null through getOrNull.
        val yesterdayHigh = history.getOrNull(yesterdayIndex)?.temperatures?.getOrNull(1)?.max?.value

        // First entry dated today or later; falls back to the first entry.
        val todayIndex = daily.indexOfFirst {
            DateUtils2.parseTime(it.time?.value) >=
                DateUtils2.startOfDay(now)
        }.coerceAtLeast(0)
        // The low comes from temperatures[0].min and the high from temperatures[1].max of the same
        // day entry.
        val todayLow = daily.getOrNull(todayIndex)?.temperatures?.getOrNull(0)?.min?.value
        val todayHigh = daily.getOrNull(todayIndex)?.temperatures?.getOrNull(1)?.max?.value

        // Any missing value ends the check without a request.
        if (yesterdayHigh == null || todayLow == null || todayHigh == null) {
            StringDecoder.decodeOrEmpty("", "")
            StringDecoder.decodeOrEmpty("", "")
            return null
        }

        // Worked example: yesterday 20.0 and today 24.5 give delta 4.5 and a request, while 23.0
        // gives 3.0, which is not above the limit, so null. Because the test uses the absolute
        // value, a drop of 3.5 also qualifies.
        val delta = todayHigh - yesterdayHigh
        if (abs(delta) <= 3.0) {
            StringDecoder.decodeOrEmpty("", "")
            StringDecoder.decodeOrEmpty("", "")
            return null
        }

        // When the nickname contains a decoded substring, every occurrence is replaced by another
        // decoded string; otherwise the nickname is kept unchanged.
        val nickname = place.nickname.let {
            if (it.contains(StringDecoder.decodeOrEmpty("", ""))) {
                it.replace(StringDecoder.decodeOrEmpty("", ""), StringDecoder.decodeOrEmpty("", ""))
            } else {
                it
            }
        }

        // linkedMapOf keeps insertion order. delta is stored as Double text such as 4.5, and the
        // temperatures are formatted with their unit.
        return createRequest(
            silent,
            linkedMapOf(
                StringDecoder.decodeOrEmpty("", "") to nickname,
                StringDecoder.decodeOrEmpty("", "") to delta.toString(),
                StringDecoder.decodeOrEmpty("", "") to WeatherUnits.formatTemperatureWithUnit(todayLow),
                StringDecoder.decodeOrEmpty("", "") to WeatherUnits.formatTemperatureWithUnit(todayHigh),
                StringDecoder.decodeOrEmpty("", "") to StringDecoder.decodeOrEmpty("", ""),
            ),
        )
    }
}
