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

    val coordinateKey: String
        get() = lat.toString() + "_" + lon

    fun getLabel(): String {
        return if (isLocSelect) StringDecoder.e("", "") else lat.toString() + "_" + lon
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Place) return false
        if (id != other.id) return false
        if (lat != other.lat || lon != other.lon) return false
        return city == other.city
    }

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
        fun create(v: City, isCurrent: Boolean, isFetch: Boolean): Place? {
            if (v.id == null || v.country == null || v.coordinate == null) {
                return null
            }
            val place = Place(v.coordinate?.lat ?: 0.0, v.coordinate?.lon ?: 0.0, v.id!!, v.country!!)
            place.city = v.city
            place.province = v.province
            place.timezone = v.timezone
            place.isLocSelect = isCurrent
            if (place.isLocSelect) {
                var nick3 = if (!v.name.isNullOrEmpty()) v.name else null
                if (!v.city.isNullOrEmpty()) nick3 = (if (nick3 != null) "$nick3," else "") + v.city
                if (isFetch) {
                    place.nickname = if (nick3 != null) nick3 else ""
                } else {
                    place.nickname = if (nick3 != null) nick3 else if (v.region.isNullOrEmpty()) if (v.province != null) v.province!! else "" else v.region!!
                }
                place.isFollow = true
            } else {
                place.nickname = if (v.city.isNullOrEmpty()) if (v.region.isNullOrEmpty()) (if (v.province != null) v.province!! else "") else v.region!! else v.city!!
            }
            return place
        }
    }
}
