/*
 * Turns a place's forecast into a weather alert notification. fetchRequest checks a stored daily
 * time window, then buildDataMap flattens the current or next-day forecast, high and low
 * temperatures, change in the day's high, active alerts, wind and rainfall into a string map that
 * createRequest turns into an AlertRequest. buildNotification reads those values back from
 * request.data by decoded keys, formats the title and body, and binds them into four
 * RemoteViewBuilder layouts through ContentBinder, TitleVisibilityUpdater and DetailViewUpdater.
 * canSend separately decides whether sending is allowed from the silent flag, keyguard state and
 * time since app start.
 */
package app.push

import app.alert.AlertRequest
import app.alert.AlertSender
import app.alert.ChatTarget
import app.concurrent.StringDecoder
import app.events.NotificationFilter
import app.notification.ActivityIntent
import app.notification.AlertNotification
import android.app.Notification
import app.notification.RemoteViewBuilder

import app.repository.DaylightRepository
import app.repository.WeatherRepository
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.ForecastResponse
import app.weather.Place
import app.prefs.LocalStore
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.main.HomeActivity
import android.app.KeyguardManager
import android.content.Context
import java.util.Calendar
import java.util.HashMap

/**
 * Open for subclassing, but buildNotification is final, so subclasses can only change how requests
 * are fetched and gated.
 */
open class FetchStrategy(chatTarget: ChatTarget) : AlertSender(chatTarget) {

    /**
     * Works on a copy of request.data so the flags and body added below reach LockedClickAction
     * without changing the request's own map.
     */
    final override suspend fun buildNotification(request: AlertRequest): Notification {
        val data = request.data
        val extras = HashMap<String, String>()
        extras.putAll(data)
        val titleRes = if (StringDecoder.decode("", "") == data[StringDecoder.decode("", "")]) {
            2131952688
        } else {
            2131952689
        }
        val title = MyApplication.appContext.getString(titleRes)
        val locationName = data[StringDecoder.decode("", "")] ?: ""
        val savedKey = data[StringDecoder.decode("", "")] ?: ""
        val isActive = StringDecoder.decode("", "") == data[StringDecoder.decode("", "")]
        // The result picks both the icon variant and the flag written into extras just below.
        val isSaved = DaylightRepository.isOutsideWindowNowForKey(savedKey)
        extras[StringDecoder.decode("", "")] = if (isSaved) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        val subtitle = data[StringDecoder.decode("", "")] ?: ""
        val extraInfo = data[StringDecoder.decode("", "")] ?: ""
        val conditionCode = data[StringDecoder.decode("", "")] ?: ""
        // A missing or non-numeric value falls back to 0, so "abc" gives conditionId 0 instead of
        // throwing.
        val conditionId = try {
            data[StringDecoder.decode("", "")]?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
        val iconRes = WeatherFormatter.conditionIconRes(conditionCode, isSaved)
        val conditionText = WeatherFormatter.describeCondition(MyApplication.appContext, conditionId, conditionCode) ?: ""
        val highText = data[StringDecoder.decode("", "")] ?: ""
        val lowText = data[StringDecoder.decode("", "")] ?: ""
        // Joins the high and low with "~", so "75°" and "60°" give "75°~60°"; with both missing
        // the result is just "~".
        val rangeText = highText + "~" + lowText
        val alertCount = try {
            data[StringDecoder.decode("", "")]?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
        // Zero alerts show nothing, exactly one shows the single headline stored by buildDataMap,
        // and two or more use a formatted string with the count, so 3 passes "3".
        val alertText = when (alertCount) {
            0 -> ""
            1 -> data[StringDecoder.decode("", "")] ?: ""
            else -> MyApplication.appContext.getString(2131952528, alertCount.toString())
        }
        val valueText = data[StringDecoder.decode("", "")] ?: ""
        val unitText = data[StringDecoder.decode("", "")] ?: ""
        val firstLabel = MyApplication.appContext.getString(2131952582)
        val firstValue = data[StringDecoder.decode("", "")] ?: ""
        val secondLabel = MyApplication.appContext.getString(2131952525)
        val secondValue = data[StringDecoder.decode("", "")] ?: ""
        val thirdLabel = MyApplication.appContext.getString(2131952457)
        val filterEnabled = NotificationFilter.isEnabled()
        // Both branches take the same five arguments; the value and unit are joined first, so "12"
        // and "mph" become "12mph".
        val body = if (StringDecoder.decode("", "") == data[StringDecoder.decode("", "")]) {
            MyApplication.appContext.getString(
                2131952493, locationName, conditionText, highText, lowText, valueText + unitText
            )
        } else {
            MyApplication.appContext.getString(
                2131952492, locationName, conditionText, highText, lowText, valueText + unitText
            )
        }
        extras[StringDecoder.decode("", "")] = if (filterEnabled) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        extras[StringDecoder.decode("", "")] = body
        // When this flag matches, locked is forced to false below and the keyguard is never
        // queried.
        val skipLockCheck = StringDecoder.decode("", "") == data[StringDecoder.decode("", "")]
        val content = ContentBinder(
            iconRes, conditionText, isActive, locationName, subtitle, extraInfo,
            filterEnabled, alertCount, alertText, this, request, body
        )
        val titleBinder = TitleVisibilityUpdater(title, alertCount)
        val detail = DetailViewUpdater(
            rangeText, valueText, unitText, firstLabel, firstValue, secondLabel, secondValue, thirdLabel
        )
        val locked = if (skipLockCheck) {
            false
        } else {
            val context = MyApplication.appContext
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.isKeyguardLocked
        }
        val channel = request.channelId
        // The collapsed and expanded layouts get the content plus title binding; the two below get
        // the content plus detail rows.
        val collapsed = RemoteViewBuilder(2131559073) { content(it); titleBinder(it) }
        val expanded = RemoteViewBuilder(2131559072) { content(it); titleBinder(it) }
        val small = RemoteViewBuilder(2131559074) { content(it); detail(it) }
        val big = RemoteViewBuilder(2131559075) { content(it); detail(it) }
        // The tap intent opens HomeActivity with this sender's target id and the request's silent
        // flag.
        val intent = HomeActivity.buildIntent(target.id, request.silent)
        val activityIntent = ActivityIntent(request.requestCode, intent)
        // A click action is only attached when the request asks for one
        val action = if (request.actionMode == 0) {
            null
        } else if (locked) {
            LockedClickAction(request, this, extras)
        } else {
            AlertSender.defaultAction()
        }
        return AlertNotification(channel, collapsed, expanded, small, big, activityIntent, null, false, action).build()
    }

    /**
     * Returns null without a place; a missing forecast is handled by buildDataMap.
     */
    override suspend fun fetchRequest(
        place: Place?,
        weather: ForecastResponse?,
        isMorning: Boolean
    ): AlertRequest? {
        if (place == null) return null

        // Check time window
        val startMins = LocalStore.getOrCreateLowCode()
        // Both bounds are minutes since midnight, so 450 splits into hour 7, minute 30.
        val endMins = LocalStore.getOrCreateHighCode()
        val startH = startMins / 60
        val startM = startMins % 60
        val endH = endMins / 60
        val endM = endMins % 60

        val now = Calendar.getInstance()
        val currentH = now.get(Calendar.HOUR_OF_DAY)
        val currentM = now.get(Calendar.MINUTE)

        // Start is inclusive and end exclusive: with 7:30 to 21:00, 7:30 passes and 21:00 does
        // not. If the start is at or after the end, for example 22:00 to 6:00, no time satisfies
        // both halves and every call returns null.
        val inWindow = (currentH > startH || (currentH == startH && currentM >= startM)) &&
                       (currentH < endH || (currentH == endH && currentM < endM))

        if (!inWindow) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return null
        }

        // isAlarm is always true here, so the data comes from current conditions and daily[0]; the
        // inherited running flag is passed as isBackground.
        return buildDataMap(isMorning, place, weather, true, running)
    }

    /**
     * Silent requests always return true whatever running is; otherwise the result is true only
     * when the keyguard is locked or the app started less than 3000 ms ago.
     */
    override suspend fun canSend(silent: Boolean): Boolean {
        StringDecoder.decode("", "")
        val targetName = target.name
        StringDecoder.decode("", "")

        if (silent) {
            val res = true
            if (running) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
            }
            return res
        } else {
            val context = MyApplication.appContext
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val isLocked = keyguardManager.isKeyguardLocked

            if (isLocked) {
                val res = true
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                return res
            }

            val startTime = MyApplication.startTimestamp
            val currentTime = System.currentTimeMillis()
            // With a start timestamp of 10000 and a current time of 12500 the gap is 2500, so this
            // returns true.
            val isLoginProcess = currentTime - startTime < 3000L // 3 seconds

            if (isLoginProcess) {
                val res = true
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                return res
            }

            val res = false
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return res
        }
    }

    /**
     * Returns null when there is no forecast or fewer than two daily entries; otherwise every
     * field is written into the map before calling createRequest.
     */
    suspend fun buildDataMap(
        isMorning: Boolean,
        place: Place,
        weather: ForecastResponse?,
        isAlarm: Boolean,
        isBackground: Boolean
    ): AlertRequest? {
        if (weather == null) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return null
        }

        val daily = weather.daily
        if (daily.isNullOrEmpty() || daily.size < 2) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return null
        }

        val forecastType: String
        val temp: Double?
        val precip: String
        val weathercode: Int?
        val forecast = if (isAlarm) daily[0] else daily[1]

        if (isAlarm) {
            forecastType = StringDecoder.decode("", "")
            val curr = weather.current
            temp = curr.temp?.value
            precip = curr.code?.value ?: ""
            weathercode = curr.icon?.toInt()
        } else {
            forecastType = StringDecoder.decode("", "")
            // The high comes from the second temperatures element and the low from the first, with
            // a missing one read as 0.0, so 80 and 60 give 70, while 80 with no low gives 40.
            val highF = forecast.temperatures?.getOrNull(1)?.max?.value ?: 0.0
            val lowF = forecast.temperatures?.getOrNull(0)?.min?.value ?: 0.0
            temp = (lowF + highF) / 2
            precip = forecast.code?.value ?: ""
            weathercode = forecast.icon?.toInt()
        }

        // The two parts of the returned pair are stored under separate keys below.
        val tempMap = WeatherUnits.getTemperatureParts(temp)

        val dataMap = mutableMapOf<String, String>()

        dataMap[StringDecoder.decode("", "")] = forecastType
        dataMap[StringDecoder.decode("", "")] = place.city.orEmpty()
        dataMap[StringDecoder.decode("", "")] = place.coordinateKey
        // Flag indicates whether this notification is tied to a followed location
        val dbPlaceId = if (place.isFollow) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        dataMap[StringDecoder.decode("", "")] = dbPlaceId
        dataMap[StringDecoder.decode("", "")] = tempMap.first
        dataMap[StringDecoder.decode("", "")] = tempMap.second
        dataMap[StringDecoder.decode("", "")] = precip
        // A null weathercode is replaced by a decoded fallback so the key is always present.
        dataMap[StringDecoder.decode("", "")] = weathercode?.toString() ?: StringDecoder.decode("", "")

        var highText = ""
        var lowText: String
        // Both texts are filled only when both bounds exist; if formatting throws, lowText is
        // reset to empty while highText keeps any value already assigned.
        try {
            val high = forecast.temperatures?.getOrNull(1)?.max?.value
            val low = forecast.temperatures?.getOrNull(0)?.min?.value
            if (high != null && low != null) {
                highText = WeatherUnits.formatTemperatureWithDegree(high)
                lowText = WeatherUnits.formatTemperatureWithDegree(low)
            } else {
                lowText = ""
                highText = ""
            }
        } catch (e: Exception) {
            println(e)
            lowText = ""
        }
        dataMap[StringDecoder.decode("", "")] = highText
        dataMap[StringDecoder.decode("", "")] = lowText

        // Change of today's high against the other day's forecast
        var difference = ""
        // Non-alarm calls store tomorrow's high minus today's, and alarm calls store today's high
        // minus yesterday's stored high, so 78.0 against 72.5 gives "5.5". The value stays empty
        // when either high is missing or a step throws.
        try {
            val todayHigh = daily[0].temperatures?.getOrNull(1)?.max?.value
            if (!isAlarm) {
                val nextHigh = daily.getOrNull(1)?.temperatures?.getOrNull(1)?.max?.value
                if (todayHigh != null && nextHigh != null) {
                    difference = (nextHigh - todayHigh).toString()
                }
            } else {
                val previous = WeatherRepository.readYesterdayWeather(place)
                val previousDaily = previous?.daily
                val previousHigh = if (!previousDaily.isNullOrEmpty()) {
                    previousDaily.getOrNull(0)?.temperatures?.getOrNull(1)?.max?.value
                } else {
                    null
                }
                if (todayHigh != null && previousHigh != null) {
                    difference = (todayHigh - previousHigh).toString()
                }
            }
        } catch (e: Exception) {
            println(e)
        }
        dataMap[StringDecoder.decode("", "")] = difference

        // The number of entries in the returned forecasts list is used as the alert count, with a
        // null result counting as 0.
        val alerts = WeatherRepository.getForecast(place.id, place.lat, place.lon, true)
        val alertCount = alerts?.forecasts?.size ?: 0
        var alertText = ""
        // A headline is kept only for exactly one alert, matching the single-alert branch in
        // buildNotification.
        if (alertCount == 1 && alerts != null) {
            val headline = alerts.forecasts?.getOrNull(0)?.title
            if (headline != null) {
                alertText = headline
            }
        }
        dataMap[StringDecoder.decode("", "")] = alertCount.toString()
        dataMap[StringDecoder.decode("", "")] = alertText

        // Takes the max of the second wind entry; convertSpeed returns a pair whose two parts go
        // under separate keys.
        val detailValue = forecast.windVelocities?.getOrNull(1)?.max
        val detailParts = WeatherUnits.convertSpeed(detailValue?.value, detailValue?.units)
        dataMap[StringDecoder.decode("", "")] = detailParts.first
        dataMap[StringDecoder.decode("", "")] = detailParts.second

        val measurement = forecast.rainfallProbability?.value
        // A present rainfall probability is formatted with a decoded pattern; otherwise a decoded
        // placeholder is stored.
        val measurementText = if (measurement != null) {
            String.format(StringDecoder.decode("", ""), measurement)
        } else {
            StringDecoder.decode("", "")
        }
        dataMap[StringDecoder.decode("", "")] = measurementText

        // Looks up the daylight window for the current time at this place's coordinate key.
        val daylight = DaylightRepository.findDaylightWindow(System.currentTimeMillis(), place.coordinateKey)
        dataMap[StringDecoder.decode("", "")] = daylight.date.toString() ?: StringDecoder.decode("", "")
        // isBackground is recorded as one of two decoded strings so it can be read back from
        // request data.
        dataMap[StringDecoder.decode("", "")] = if (!isBackground) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }

        // createRequest combines the morning flag with the finished map to build the AlertRequest.
        return createRequest(isMorning, dataMap)
    }
}
