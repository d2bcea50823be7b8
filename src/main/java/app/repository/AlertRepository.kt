package app.repository

import airquality.AirData
import airquality.api.StationFetcher
import app.weather.Place

/** Air quality of a city for the home page's air card (the app's AirRepository). */
object AlertRepository {

    /** The newest air quality reading of the station near [place], or null when the server has none. */
    suspend fun fetchAirData(place: Place): AirData? {
        val readings = StationFetcher().fetchStation(place.id, place.lat, place.lon)?.readings ?: return null
        val latest = readings.filterNotNull().maxByOrNull { it.timestamp ?: 0L } ?: return null
        return AirData(latest.aqi?.aqi, latest.pollutants)
    }
}
