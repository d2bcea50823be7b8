/*
 * Saved location model whose fields carry Gson serialized names. The four constructor values are
 * fixed, and the rest are filled in afterward, as PlaceFactory.create does from a City. equals
 * combines id, coordinates and city, and coordinateKey renders the coordinates as text.
 */
package app.weather

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import app.model.City

class Place(

    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("id")
    val id: Long,
    @SerializedName("country")
    val country: String
) {
    @SerializedName("city")
    var city: String? = null

    @SerializedName("province")
    var province: String? = null

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("isLocSelect")
    var isLocSelect: Boolean = false

    @SerializedName("isFollow")
    var isFollow : Boolean = false

    @SerializedName("nickname")
    var nickname: String = ""

    /**
     * Key that joins both coordinates with an underscore; for example, lat 51.5 and lon -0.12 give
     * 51.5_-0.12.
     */
    val coordinateKey: String
        get() = lat.toString() + "_" + lon

    fun getLabel(): String {
        return if (isLocSelect) StringDecoder.e("", "") else lat.toString() + "_" + lon
    }

    /**
     * Equality requires a matching id, lat, lon and city; province, timezone, flags and nickname
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Place) return false
        if (id != other.id) return false
        if (lat != other.lat || lon != other.lon) return false
        return city == other.city
    }

    /**
     * Hashing only lat and lon keeps equal places on equal hashes.
     */
    override fun hashCode(): Int {
        var result = lat.hashCode()
        result = 31 * result + lon.hashCode()
        return result
    }

    override fun toString(): String {
        return (StringDecoder.e("", "") + id + StringDecoder.e("", "")
                + country + StringDecoder.e("", "")
                + lat + StringDecoder.e("", "")
                + lon + StringDecoder.e("", "")
                + city + StringDecoder.e("", "")
                + province + StringDecoder.e("", "")
                + timezone + StringDecoder.e("", "")
                + nickname + StringDecoder.e("", "")
                + isLocSelect + ')')
    }

    object PlaceFactory {

        // 由城市数据生成地点；缺少 id、国家或坐标时返回 null
        fun create(city: City, isCurrent: Boolean, isFetch: Boolean): Place? {
            // Presence is checked up front, so the later non-null assertions on id and country
            // cannot throw.
            if (city.id == null || city.country == null || city.coordinate == null) {
                return null
            }
            val place = Place(city.coordinate?.lat ?: 0.0, city.coordinate?.lon ?: 0.0, city.id!!, city.country!!)
            place.city = city.city
            place.province = city.province
            place.timezone = city.timezone
            place.isLocSelect = isCurrent
            if (place.isLocSelect) {
                // For the current location, the nickname joins name and city; for example, name
                // Home and city Paris give Home,Paris, and either one alone is used as is.
                var nick3 = if (!city.name.isNullOrEmpty()) city.name else null
                if (!city.city.isNullOrEmpty()) nick3 = (if (nick3 != null) "$nick3," else "") + city.city
                if (isFetch) {
                    place.nickname = if (nick3 != null) nick3 else ""
                } else {
                    // With neither name nor city, a non-fetch build falls back to region, then
                    // province, then an empty string, while a fetch build leaves it empty.
                    place.nickname = if (nick3 != null) nick3 else if (city.region.isNullOrEmpty()) if (city.province != null) city.province!! else "" else city.region!!
                }
                place.isFollow = true
            } else {
                // Other places prefer city, then region, then province.
                place.nickname = if (city.city.isNullOrEmpty()) if (city.region.isNullOrEmpty()) (if (city.province != null) city.province!! else "") else city.region!! else city.city!!
            }
            return place
        }
    }
}
