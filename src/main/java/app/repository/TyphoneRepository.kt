package app.repository

import airquality.api.StormFetcher
import android.location.Location
import airquality.api.StormTrackApi
import app.model.CachedModel
import app.model.CachedPoint
import com.seldetix.noaa.R
import java.util.Locale

/** Active storms (typhoons) and their tracks, fetched through the app's HttpClient. */
object TyphoneRepository {

    /**
     * Active storms within [radius] km of ([latitude], [longitude]), nearest first, at most [count];
     * each carries its distance. Null when the storm list cannot be had.
     */
    suspend fun getNearbyTyphoneList(latitude: Double, longitude: Double, radius: Double, count: Int): List<CachedPoint>? {
        val storms = getTyphoneList() ?: return null
        val result = FloatArray(1)
        return storms.filter { storm ->
            val lat = storm.latitude ?: return@filter false
            val lon = storm.longitude ?: return@filter false
            Location.distanceBetween(latitude, longitude, lat, lon, result)
            storm.distance = result[0] / 1000.0
            storm.distance!! <= radius
        }.sortedBy { it.distance }.take(count)
    }

    /** All active storms, or null when the request fails. */
    suspend fun getTyphoneList(): List<CachedPoint>? = StormFetcher().fetchStorms()

    /** The track (history and forecast points) of [point], or null. */
    suspend fun getTyphoneDetail(point: CachedPoint?): CachedModel? {
        if (point == null) return null
        return StormTrackApi().fetchStormTrack(point)
    }

    /** Wind-radius text of a track point: its smallest and largest radius, whole numbers. */
    fun formatRange(start: Double, end: Double): String = String.format(Locale.US, "%.0f-%.0f", start, end)

    /**
     * Colour of a track point by its wind speed in m/s: the storm classes tropical depression, tropical storm,
     * severe tropical storm, typhoon, severe typhoon and super typhoon; forecast points take the pale shade.
     */
    fun colorForSpeed(speed: Double, forecast: Boolean): Int {
        val level = when {
            speed <= 17.1 -> 0
            speed <= 24.4 -> 1
            speed <= 32.6 -> 2
            speed <= 41.4 -> 3
            speed <= 50.9 -> 4
            else -> 5
        }
        return if (forecast) FORECAST_COLORS[level] else TRACK_COLORS[level]
    }

    private val TRACK_COLORS = intArrayOf(
        R.color.storm_level_1, R.color.storm_level_2, R.color.storm_level_3,
        R.color.storm_level_4, R.color.storm_level_5, R.color.storm_level_6,
    )

    private val FORECAST_COLORS = intArrayOf(
        R.color.storm_forecast_1, R.color.storm_forecast_2, R.color.storm_forecast_3,
        R.color.storm_forecast_4, R.color.storm_forecast_5, R.color.storm_forecast_6,
    )
}
