/*
 * Builds the hourly forecast list for the activity and hands it to its adapter. It first works out
 * how many whole hours have passed since the first forecast entry and skips that many entries. The
 * list is then capped at 24 entries unless a stored flag and a stored preference both allow the
 * full list. Each remaining entry is wrapped in a WeatherDetail that is marked primary when its
 * local hour is 0. Titles are then set around the primary entries and at both ends before the list
 * is submitted. Both settings are read from LocalStore once and then cached in AppState.
 */
package app.badweather

import androidx.lifecycle.withStarted
import app.concurrent.StringDecoder
import app.model.Forecast
import app.prefs.LocalStore
import app.state.AppState
import app.util3.DateUtils2
import app.weather.WeatherDetail
import com.seldetix.noaa.ui.main.HourlyWeatherActivity

suspend fun refreshHourlyList(
    activity: HourlyWeatherActivity,
    forecastList: List<Forecast>
) {
    // Converts the first entry's time to the place's timezone, so the list must not be empty or
    // indexing throws.
    val localTime = forecastList[0].time
        ?.value.orEmpty()
        .let { DateUtils2.convertTimeZone(it, activity.place.timezone) }

    // Whole hours between the current zone time and the first forecast entry
    val deltaSeconds = (((
        DateUtils2.convertToZone(activity.place.timezone) / 1_000L
    ) - (localTime / 1_000L)) / 3_600).toInt()

    // The value counts whole hours, truncated: zone time 10:30 and a first entry at 07:00 give
    // 12600 / 3600 = 3, so the list starts at index 3. A negative result, or one past the end,
    // falls back to 0.
    val startIndex = if (deltaSeconds < forecastList.size && deltaSeconds >= 0) {
        deltaSeconds
    } else {
        0
    }

    // The first read from LocalStore is cached in AppState, so later refreshes skip the store.
    val hasGroupPermission = AppState.storedFlag ?: LocalStore.hasStoredFlag().also {
        AppState.storedFlag = it
    }

    // The full-forecast preference is only read when the stored flag is true; otherwise it is
    // false without any read.
    val hasGroupMemberPermission = if (!hasGroupPermission) {
        false
    } else {
        AppState.showFullForecast ?: LocalStore.store.readBoolean(StringDecoder.decode("", ""), false).also {
            AppState.showFullForecast = it
        }
    }

    // Without the full forecast only the next 24 entries are shown
    var endIndex = forecastList.size
    if (!hasGroupMemberPermission) {
        // For example, startIndex 3 and 48 entries give endIndex 27, which is 24 entries. Because
        // startIndex is at most size - 1 or 0, subList never gets start > end.
        val maxCount = startIndex + 24
        if (endIndex > maxCount) {
            endIndex = maxCount
        }
    }

    val result = forecastList.subList(startIndex, endIndex)
    // An entry is primary when its hour in the place's timezone is 0.
    val details = result.map { forecast ->
        WeatherDetail(
            activity.place,
            forecast,
            DateUtils2.getHourOfDay(
                DateUtils2.convertTimeZone(
                    forecast.time?.value.orEmpty(),
                    activity.place.timezone
                )
            ) == 0,
            StringDecoder.decode("", "")
        )
    }.toMutableList()

    if (details.size == 1) {
        details[0].title = StringDecoder.decode("", "")
    } else {
        // For every primary entry, the entry before it (skipped at index 0 by getOrNull) and the
        // entry itself get titles.
        details.forEachIndexed { index, item ->
            if (item.primary) {
                details.getOrNull(index - 1)?.title = StringDecoder.decode("", "")

                if (index < details.size) {
                    details[index].title = StringDecoder.decode("", "")
                }
            }
        }

        // These run after the loop, so the end items can have titles the loop just set replaced by
        // the two when branches.
        details.first().let { item ->
            when (item.title) {
                StringDecoder.decode("", "") -> item.title = StringDecoder.decode("", "")
                StringDecoder.decode("", "") -> item.title = StringDecoder.decode("", "")
            }
        }

        details.last().let { item ->
            when (item.title) {
                StringDecoder.decode("", "") -> item.title = StringDecoder.decode("", "")
                StringDecoder.decode("", "") -> item.title = StringDecoder.decode("", "")
            }
        }
    }

    // Suspends until the activity is at least STARTED, so the adapter is only updated while it is
    // visible.
    activity.lifecycle.withStarted {
        activity.adapter.submitList(details)
    }
}
