/*
 * Builds display texts and a list of info rows for one forecast entry at a place. The constructor
 * reads the forecast time and converts it into the place timezone for the date strings. It also
 * checks the instant against DaylightRepository to choose the condition icon. Five InfoRow entries
 * are then appended in a fixed order.
 */
package app.weather

import android.text.format.DateUtils
import app.concurrent.StringDecoder
import app.repository.DaylightRepository
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import app.model.Forecast

class WeatherDetail(place: Place, forecast: Forecast, val primary: Boolean, var title: String) {
    val dateTime: String
    val windText: String
    val humidityText: String
    val dateText: String
    val iconRes: Int
    val items = ArrayList<InfoRow>()

    init {
        // forecast.time and its value must be non-null; otherwise the !! assertions throw a
        // NullPointerException.
        val v = forecast.time!!
        val timeUtc = v.value!!
        // converted is the local timestamp used by every date string, while inst keeps the UTC
        // parse for the daylight check.
        val converted = DateUtils2.convertTimeZone(timeUtc, place.timezone ?: "")
        val inst = DateUtils2.parseUtcTime(timeUtc)
        dateText = WeatherUnits.formatTimestamp(converted)
        humidityText = WeatherUnits.formatTemperatureWithUnit(forecast.temperature?.value)
        // An empty string is used when the formatter returns null.
        windText = WeatherFormatter.describeCondition(
            MyApplication.appContext,
            (forecast.icon ?: 0L).toInt(),
            forecast.code?.value ?: ""
        ) ?: ""
        // Whether the instant lies outside the daylight window selects which icon variant
        // conditionIconRes returns.
        val outside = DaylightRepository.isOutsideWindowAt(place, inst)
        iconRes = WeatherFormatter.conditionIconRes(forecast.code?.value ?: "", outside)
        dateTime = (DateUtils2.getWeekdayName(converted, MyApplication.appContext) + StringDecoder.e("", "") + DateUtils.formatDateTime(
            MyApplication.appContext,
            converted,
            DateUtils.FORMAT_NUMERIC_DATE
        ))
        // Only this row carries a weight, the raw wind direction value; a missing direction yields
        // 0.0 for both text and weight.
        items.add(
            InfoRow(
                MyApplication.appContext.resources.getString(R.string.wind_trend),
                WeatherFormatter.compassDirection(forecast.windDirection?.value ?: 0.0),
                forecast.windDirection?.value ?: 0.0,
                R.drawable.float_height_washday_index
            )
        )

        items.add(
            InfoRow(
                MyApplication.appContext.resources.getString(R.string.wind_speed),
                WeatherUnits.formatSpeedForDisplay(forecast.windVelocity) ?: "",
                0.0,
                R.drawable.float_wind
            )
        )

        items.add(
            InfoRow(
                MyApplication.appContext.resources.getString(R.string.air_press),
                WeatherUnits.formatTemperatureWithUnit(forecast.apparent?.value ?: 0.0),
                0.0,
                R.drawable.float_pdtm_index
            )
        )

        // The value is the uvi number as text, or 0 when uvi is null.
        items.add(
            InfoRow(
                MyApplication.appContext.resources.getString(R.string.visibility),
                "" + (forecast.uvi ?: 0L),
                0.0,
                R.drawable.float_m
            )
        )

        items.add(
            InfoRow(
                MyApplication.appContext.resources.getString(R.string.relative_humidity),
                WeatherUnits.formatWeatherValue(forecast.humidity) + "%",
                0.0,
                R.drawable.float_humidity_index
            )
        )
    }
}
