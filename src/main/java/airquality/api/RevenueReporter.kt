/*
 * Uploads ad revenue records and wraps the server's AlertResponse payload in a RevenueReport. The
 * input list passes through ListUtils.toArrayList and is then reduced to RevenueEntry objects.
 * Gson writes these as ad_type, show_times and revenue, and they are sent as the request body.
 * RevenueResponseType names the reply type. Failures are logged and produce null.
 */
package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import logging.Logger
import domain.RevenueItem
import domain.RevenueReport
import collections.ListUtils
import app.data.dto.AlertResponse

class RevenueReporter {

    suspend fun reportRevenue(list: ArrayList<RevenueItem>): RevenueReport? {
        return try {
            val copied = ListUtils.toArrayList(list)

            // 仅使用 ad_type, show_times, revenue 三个字段
            val items = copied.map {
                RevenueEntry(
                    adType = it.adType(),
                    showTimes = it.showTimes(),
                    revenue = it.revenue()
                )
            }

            // Unlike the other fetchers, the body here is a list of entries rather than a single
            // request object.
            val response = HttpClient.request(
                StringDecoder.decode("", ""),
                items,
                RevenueResponseType().type
            ) as AlertResponse?

            response?.let {
                RevenueReport.RevenueReportBuilder().apply {
                    setData(AlertResponse.getData(it))
                }.build()
            }
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }

    /**
     * The fields are nullable so they can take RevenueItem's accessor results as they are.
     */
    class RevenueEntry(
        @SerializedName("ad_type") private val adType: Long?,
        @SerializedName("show_times") private val showTimes: Long?,
        @SerializedName("revenue") private val revenue: Double?,
    )
}
