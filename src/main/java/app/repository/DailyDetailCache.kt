package app.repository

import app.model.DailyForecast
import app.weather.Place
import java.util.concurrent.ConcurrentHashMap

/**
 * Each place's latest daily forecast days, kept in memory by the place's coordinate key; the days' moon phases
 * are stored for the home's moon card ([MoonPhaseUpdate]).
 */
object DailyDetailCache {
    private val daysByPlace = ConcurrentHashMap<String, List<DailyForecast>>()

    fun cacheDays(days: List<DailyForecast>, place: Place) {
        daysByPlace[place.coordinateKey] = ArrayList(days)
        MoonPhaseUpdate(days, place).update()
    }
}
