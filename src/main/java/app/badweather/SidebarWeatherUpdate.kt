/*
 * Loads the current weather and the cached daily forecast for a place. From them it derives the
 * temperature text, condition name, icon, background and today's max/min range. It writes them
 * into the sidebar's weather card once the activity is started. Missing data is passed on as null,
 * 0 or empty text, leaving the formatters to handle it.
 */
package app.badweather

import androidx.lifecycle.withStarted
import app.repository.WeatherRepository
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.Place
import com.seldetix.noaa.MyApplication
import databinding.MainSidebarBinding
import com.seldetix.noaa.ui.main.MainSidebarActivity

suspend fun updateSidebarWeather(
    place: Place,
    activity: MainSidebarActivity
) {
    val currentWeather = WeatherRepository.getCurrent(place)
    val dailyWeather = WeatherRepository.readDailyCache(place)
    val temperature = WeatherUnits.formatTemperatureWithUnit(currentWeather?.current?.temp?.value);
    val context = MyApplication.appContext
    // A missing icon becomes 0, and a missing code or a null description becomes empty text.
    val weatherName =
        WeatherFormatter.describeCondition(
            context,
            currentWeather?.current?.icon?.toInt() ?: 0, currentWeather?.current?.code?.value
                ?: ""
        ) ?: ""

    val weatherIcon =
        WeatherFormatter.conditionIconRes(
            (currentWeather?.current?.code?.value) ?: "",
            WeatherFormatter.isCurrent(place)
        )

    val backgroundImage = WeatherFormatter.iconForCondition(
        currentWeather?.current?.icon?.toInt() ?: 0,
        (currentWeather?.current?.code?.value) ?: "",
        WeatherFormatter.isCurrent(place)
    )

    // The max comes from temperatures[1] and the min from temperatures[0] of the first day. The ?.
    // calls only guard null; an empty list still throws on get.
    val tempMaxMin = WeatherUnits.formatTemperatureWithUnit(
        dailyWeather
            ?.days
            ?.get(0)
            ?.temperatures
            ?.get(1)
            ?.max
            ?.value
    ) + "/" + WeatherUnits.formatTemperatureWithUnit(
        dailyWeather?.days
            ?.get(0)
            ?.temperatures
            ?.get(0)
            ?.min
            ?.value
    )

    // The views are only touched once the activity is STARTED.
    activity.withStarted {
        // The cast throws unless the activity's binding is a MainSidebarBinding.
        val weatherBinding = (activity.binding as MainSidebarBinding).accountCard
        weatherBinding.tempRange.text = tempMaxMin
        weatherBinding.weatherIcon.setImageResource(weatherIcon)
        weatherBinding.temperature.text = temperature
        weatherBinding.weatherName.text = weatherName

        // The background is only set when none exists yet, so later refreshes keep the first one.
        if (weatherBinding.weatherBackground.background == null) {
            weatherBinding.weatherBackground.setBackgroundResource(backgroundImage)
        }
    }
}
