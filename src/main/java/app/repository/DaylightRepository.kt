package app.repository

import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.DateUtils2
import app.util3.GsonProvider
import app.weather.DaylightWindow
import app.weather.Place
import com.google.gson.internal.`$Gson$Types` as GsonTypes
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import java.util.HashMap

/**
 * Manages daylight window caching and lookup.
 */
object DaylightRepository {
    val windowCache = HashMap<String, List<DaylightWindow>>()

    fun findDaylightWindow(time: Long, cityFlag: String): DaylightWindow {
        val windows = loadDaylightWindows(cityFlag)
        if (!windows.isEmpty()) {
            var item: DaylightWindow = windows[0]
            for (w in windows) {
                item = w
                if (w.end > time) {
                    break
                }
            }
            return item
        }
        // No stored windows: fall back to 06:00 - 18:00, using the previous day before 06:00.
        var dawn = DateUtils2.withHourOfDay(6, time)
        val midnight: Long
        val nextDawn: Long
        val dusk: Long
        if (time < dawn) {
            val base = time - 24 * 60 * 60 * 1000L
            midnight = DateUtils2.withHourOfDay(0, base)
            dawn = DateUtils2.withHourOfDay(6, base)
            dusk = DateUtils2.withHourOfDay(18, base)
            nextDawn = dawn + 24 * 60 * 60 * 1000L
        } else {
            midnight = DateUtils2.withHourOfDay(0, time)
            dusk = DateUtils2.withHourOfDay(18, time)
            nextDawn = dawn + 24 * 60 * 60 * 1000L
        }
        return DaylightWindow(midnight, dawn, dusk, nextDawn)
    }

    /**
     * Loads daylight windows for a city, using in-memory cache first.
     * @param cityFlag the city identifier for cache lookup.
     * @return list of daylight windows, empty if none found.
     */
    fun loadDaylightWindows(cityFlag: String): List<DaylightWindow>{
        var item = windowCache[cityFlag]
        if (item != null) {
            return item
        }
        val key = StringDecoder.decode("", "") + cityFlag
        val type: ParameterizedType = GsonTypes.newParameterizedTypeWithOwner(
            null, ArrayList::class.java, DaylightWindow::class.java
        )
        item = try {
            val ssString = LocalStore.store.getString(key)
            GsonProvider.getGson()
                .fromJson<ArrayList<DaylightWindow>>(
                    ssString,
                    type
                )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: ArrayList()
        windowCache[cityFlag] = item
        return item
    }

    /**
     * Checks whether the current time falls outside the daylight window for a city.
     * @param city the place to check.
     * @return true if outside the daylight window.
     */
    fun isOutsideWindowNow(city: Place): Boolean {
        return isOutsideWindowAt(city, System.currentTimeMillis())
    }

    /**
     * Checks whether the given time falls outside the daylight window for a city.
     * @param city the place to check.
     * @param time the time to evaluate.
     * @return true if outside the daylight window.
     */
    fun isOutsideWindowAt(city: Place, time: Long): Boolean {
        val find = findDaylightWindow(time, city.coordinateKey)
        if (find.sunrise > time) return true
        return time >= find.sunset
    }

    fun isOutsideWindowNowForKey(likePlaceIds: String): Boolean {
        val time = System.currentTimeMillis()
        val find = findDaylightWindow(time, likePlaceIds)
        if (find.sunrise > time) return true
        return time >= find.sunset
    }


}
