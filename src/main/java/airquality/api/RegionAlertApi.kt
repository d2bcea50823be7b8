/*
 * Requests alerts for a list of region ids and wraps the reply in an AlertResult, following the
 * same path as AlertApi. A null reply or any exception gives null, and the exception is logged
 * first.
 */
package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.seldetix.noaa.http.HttpClient
import domain.AlertResult
import logging.Logger
import app.data.dto.AlertResponse

class RegionAlertApi {
    suspend fun fetchRegionAlerts(regionList: ArrayList<Long>): AlertResult? {
        try {
            val request = RegionListRequestDto(
                regionList = regionList
            )
            return (HttpClient.request(
                StringDecoder.decode("", ""),
                request,
                object : TypeToken<AlertResponse>() {}.type
            ) as AlertResponse?)?.let {
                val builder = AlertResult.AlertResultBuilder()
                builder.alerts(AlertResponse.toDomain(it))
                builder.build()
            }
        } catch (e: Exception) {
            Logger.log("", "", "", "", e)
            return null
        }
    }

    class RegionListRequestDto(
        @SerializedName("region_list")
        private val regionList: ArrayList<Long>
    )
}
