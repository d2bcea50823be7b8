/*
 * Holds advertising-related settings that Gson parses from JSON. Each field is bound to its JSON
 * key through @SerializedName, so renaming a Kotlin property keeps the mapping, but editing an
 * annotation string changes which key is read. Every value is a nullable String, so numbers and
 * flags arrive as text, and a key missing from the JSON leaves its field null.
 */
package app.data.dto

import com.google.gson.annotations.SerializedName

class AdConfigDto {
    @SerializedName("platad")
    private var platformAd: String? = null
    @SerializedName("opendyon")
    private var openDynamicOn: String? = null
    @SerializedName("opendy")
    private var openDynamic: String? = null
    @SerializedName("ratiodynon")
    private var ratioDynamicOn: String? = null
    @SerializedName("ratiodyn")
    private var ratioDynamic: String? = null
    @SerializedName("ratiometa")
    private var ratioMeta: String? = null
    @SerializedName("ftimesdynon")
    private var freqTimesDynamicOn: String? = null
    @SerializedName("ftimesdynint")
    private var freqTimesDynamicInt: String? = null
    /**
     * Public and read-only, unlike the private vars, so outside code can read the raw text; any
     * numeric use needs its own conversion, and null means the key was absent.
     */
    @SerializedName("ratingguide")
    val ratingGuide: String? = null
    @SerializedName("battery_showtimes")
    private var batteryShowTimes: String? = null
    @SerializedName("notify_alltype_time")
    val notifyAllTypeTime: String? = null
    @SerializedName("type_dyn")
    private var dynamicType: String? = null
    @SerializedName("dyn_id_int")
    private var dynamicIdInt: String? = null
    @SerializedName("dyn_id_op")
    private var dynamicIdOpen: String? = null
    @SerializedName("dyn_id_nat")
    private var dynamicIdNative: String? = null
    @SerializedName("dyn_id_ban")
    private var dynamicIdBanner: String? = null
    @SerializedName("fullad_cd")
    val fullAdCode: String? = null
    @SerializedName("adscene_close")
    private var adSceneClose: String? = null
    @SerializedName("user_ecpm_reduce")
    val userEcpmReduce: String? = null
    @SerializedName("preload_upgrade")
    val preloadUpgrade: String? = null
    @SerializedName("control_other_cd")
    val controlOtherCode: String? = null
    @SerializedName("control_pre_cd")
    val controlPreCode: String? = null
}
