package app.repository

import airquality.api.StormFetcher
import airquality.api.StormTrackApi
import app.model.CachedModel
import app.model.CachedPoint
import java.util.Locale
import kotlin.math.abs

/** Active storms (typhoons) and their tracks, fetched through the app's HttpClient. */
object TyphoneRepository {

    /** All active storms, or null when the request fails. */
    suspend fun getTyphoneList(): List<CachedPoint>? = StormFetcher().fetchStorms()

    /** The track (history and forecast points) of [point], or null. */
    suspend fun getTyphoneDetail(point: CachedPoint?): CachedModel? {
        if (point == null) return null
        return StormTrackApi().fetchStormTrack(point)
    }

    /** Position text of a track point: latitude and longitude with one decimal and their hemispheres. */
    fun formatRange(latitude: Double, longitude: Double): String {
        val ns = if (latitude >= 0) 'N' else 'S'
        val ew = if (longitude >= 0) 'E' else 'W'
        return String.format(Locale.US, "%.1f°%c %.1f°%c", abs(latitude), ns, abs(longitude), ew)
    }
}
