/*
 * Turns daily forecasts that carry both a time value and a moon phase into HourlyReading items,
 * with each date cut to the start of its day. It then stores them per city in LocalStore and puts
 * them in ForecastCache.CACHE under the city's coordinateKey. Any exception, such as a parse
 * failure, is printed and skips both writes.
 */
package app.repository

import app.model.DailyForecast
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.DateUtils2
import app.weather.HourlyReading
import app.weather.Place
import java.text.DateFormat
import java.text.SimpleDateFormat

class MoonPhaseUpdate(
    private val entries: List<DailyForecast>,
    private val city: Place,
) {

    fun update() {
        try {
            val pattern = StringDecoder.decode("", "")
            val parser: DateFormat = SimpleDateFormat(pattern)
            val validEntries = mutableListOf<DailyForecast>().apply {
                for (entry in entries) {
                    if (entry.time?.value != null && entry.moonPhase != null) {
                        add(entry)
                    }
                }
            }
            // The non-null assertion on moonPhase relies on the filter above having kept only
            // entries with a phase.
            val readings = validEntries.map { entry ->
                HourlyReading(
                    phase = entry.moonPhase!!,
                    date = DateUtils2.startOfDay(DateUtils2.parseOrIso(parser, entry.time?.value))
                )
            }
            LocalStore.storeListById(city, readings)
            ForecastCache.CACHE[city.coordinateKey] = readings
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
