/*
 * Chooses which daily forecasts to show and submits them to the activity's adapter. The list
 * starts at the last day whose start time has already passed. It shows at most 7 days unless the
 * stored flag and the full-forecast preference, both cached in AppState, allow every day.
 */
package app.badweather

import androidx.lifecycle.withStarted
import app.concurrent.StringDecoder
import app.model.DailyForecast
import app.prefs.LocalStore
import app.state.AppState
import app.util3.DateUtils2
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity

suspend fun refreshSevenDayList(
    dailyForecasts: List<DailyForecast>,
    activity: SevenDayWeatherActivity
) {
    var startIndex = 0

    // Index of the last day that has already begun
    for ((index, dailyForecast) in dailyForecasts.withIndex()) {
        // Each time must be non-null, or !! throws; the value is compared with currentTimeMillis,
        // so it is epoch milliseconds.
        val day = DateUtils2.parseTimeInZone(
            dailyForecast.time!!.value,
            activity.place.timezone
        )

        // Days are assumed ascending. For days starting yesterday, today and tomorrow, the loop
        // stops at tomorrow and startIndex is 1. If no day has begun, it stays 0.
        if (System.currentTimeMillis() >= day) {
            startIndex = index
        } else {
            break
        }
    }

    val forecastList_ = dailyForecasts
    val ff = AppState.storedFlag ?: LocalStore.hasStoredFlag().also {
        AppState.storedFlag = it
    }
    val showMore = when {
        ff ->
            AppState.showFullForecast ?: LocalStore.store.readBoolean(StringDecoder.decode("", ""), false).also {
                AppState.showFullForecast = it
            }
        else -> {
            false
        }
    }

    var endIndex = dailyForecasts.size
    if (!showMore) {
        // For example, startIndex 1 with 14 days gives endIndex 8, which is 7 days.
        val maxCount = startIndex + 7
        if (endIndex > maxCount) {
            endIndex = maxCount
        }
    }

    val forecastList = forecastList_.subList(startIndex, endIndex)
    // The list is submitted only once the lifecycle has reached STARTED.
    activity.lifecycle.withStarted {
        activity.adapter.submitList(
            forecastList
        )
    }
}
