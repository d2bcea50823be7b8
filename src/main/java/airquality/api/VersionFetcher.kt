package airquality.api

import app.concurrent.StringDecoder
import app.log.Logger
import app.model.AppInfo
import app.util3.RegionTier
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient

class VersionFetcher {
    suspend fun fetchUpdateInfo(force: Int?): AppInfo? {
        val dto = try {
            val channelFlag = RegionTier.getTier()
            HttpClient.request(
                StringDecoder.decode("", ""),
                UpdateRequest(force, channelFlag),
                UpdateResponseType().type
            )
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            return null
        }
        return try {
            (dto as UpdateResponse?)?.toModel()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }

    class UpdateRequest(
        @SerializedName("force") private val force: Int?,
        @SerializedName("channel_flag") private val channelFlag: Int?
    )

    class UpdateResponse {
        @SerializedName("info") private var info: VersionInfo? = null

        fun toModel(): AppInfo? = info?.toModel()
    }

    class VersionInfo {
        @SerializedName("version") private var version: Long? = null
        @SerializedName("tips") private var tips: String? = null
        @SerializedName("url") private var url: String? = null
        @SerializedName("compel_update") private var compelUpdate: Long? = null
        @SerializedName("below_version") private var belowVersion: Long? = null
        @SerializedName("new_package") private var newPackage: String? = null
        @SerializedName("new_class") private var newClass: String? = null

        fun toModel(): AppInfo {
            val builder = AppInfo.Builder()
            builder.version = version
            builder.setTips(tips)
            builder.setUrl(url)
            builder.setCompelUpdate(compelUpdate)
            builder.setBelowVersion(belowVersion)
            builder.setNewPackage(newPackage)
            builder.setNewClass(newClass)
            return builder.build()
        }
    }
}
