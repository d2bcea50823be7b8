package app.widget3

import app.repository.CityRepository
import app.repository.WeatherRepository
import app.weather.ForecastResponse

/** Loads the widgets' stored data once at start, before [WidgetRefresher] first draws them: the cached weather of the widgets' city. */
object WidgetDataLoader {
    @JvmField
    val instance: WidgetDataLoader = this

    var loaded = false

    /** The cached weather of the widgets' city (the active one), null when there is none. */
    var weather: ForecastResponse? = null

    fun load() {
        if (loaded) return
        loaded = true
        val place = CityRepository.findActiveCity() ?: return
        val current = WeatherRepository.getCurrent(place)?.current ?: return
        weather = ForecastResponse(current, WeatherRepository.readHourlyCache(place)?.forecasts, WeatherRepository.readDailyCache(place)?.days)
    }
}
