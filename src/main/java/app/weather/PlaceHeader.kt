/*
 * Header whose title is the place nickname, or a resource string when there is no place.
 */
package app.weather

import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

class PlaceHeader internal constructor(
    val kind: Int,
    val place: Place?
) {
    val title: String

    init {
        title = if (place != null && place.nickname != null) place.nickname!! else MyApplication.appContext.getString(R.string.title)
    }

    val cacheKey: Long
        get() {
            // Kind 2 with a place hashes the id and selection flag, such as 42|1; everything else
            // gets one fixed constant.
            if (kind == 2 && place != null) {
                val raw = place.id.toString() + "|" + if (place.isLocSelect) 1 else 0
                return raw.hashCode().toLong()
            }
            return -987654321L
        }
}
