/*
 * Requests a storm list with no body and maps each parsed StormDto to a CachedPoint through its
 * StormBuilder. StormDto holds the reply fields under their Gson names, all nullable, and copies
 * each onto the builder before build. Any exception, including a failed cast, is logged and gives
 * null.
 */
package airquality.api

import app.concurrent.StringDecoder
import app.logging.Logger
import app.model.CachedPoint
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient

class StormFetcher {

    /**
     * Fetches the list of storms; returns null on failure.
     */
    suspend fun fetchStorms(): List<CachedPoint>? {
        try {
            val result: Any? = HttpClient.request(
                StringDecoder.decode("", ""),
                null,
                StormListTypeToken().type
            )
            // The cast checks only that the result is a List; an element of another type throws
            // when map calls toStorm, which still runs inside the try.
            @Suppress("UNCHECKED_CAST")
            return (result as List<StormDto>?)?.map { it.toStorm() }
        } catch (e: Exception) {
            Logger.logException("", "", "", "", e)
        }
        return null
    }

    /**
     * Every field defaults to null, so a key absent from the reply reaches the builder as null.
     */
    class StormDto {
        @SerializedName("title")    private var title: String? = null
        @SerializedName("type")     private var type: String? = null
        @SerializedName("latitude") private var latitude: Double? = null
        @SerializedName("longitude") private var longitude: Double? = null
        @SerializedName("speed")    private var speed: Double? = null
        @SerializedName("unit")     private var unit: String? = null
        @SerializedName("year")     private var year: Long? = null
        @SerializedName("basin_id") private var basinId: String? = null
        @SerializedName("gov_id")   private var govId: Long? = null

        /**
         * title is set as a property and the other eight fields through setters; build runs only
         * after all nine are copied.
         */
        fun toStorm(): CachedPoint = CachedPoint.StormBuilder().let { b ->
            b.title = title
            b.setType(type)
            b.setLatitude(latitude)
            b.setLongitude(longitude)
            b.setSpeed(speed)
            b.setUnit(unit)
            b.setYear(year)
            b.setBasinId(basinId)
            b.setGovId(govId)
            b.build()
        }
    }
}
