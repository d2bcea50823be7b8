/*
 * Requests one page of locations and turns the reply into a ListingModel that holds a regular list
 * and a global list. PageRequest supplies the paging fields, and ListingResponseType tells
 * HttpClient what to deserialize into. ListingResponse then maps each LocationInfo to its model
 * form. Errors are logged and yield null.
 */
package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import logging.Logger
import app.model.ListingModel
import weather.model.LocationInfo

class ListingFetcher {

    suspend fun fetchListing(): ListingModel? {
        return try {
            val request = PageRequest()
            val response = HttpClient.request(
                StringDecoder.decode("", ""),
                request,
                ListingResponseType().type
            ) as ListingResponse?

            response?.toListing()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }

    /**
     * The defaults ask for page 0 with 12 entries, and fetchListing never overrides them.
     */
    class PageRequest(
        @SerializedName("page") private val pageIndex: Int = 0,
        @SerializedName("size") private val pageSize: Int = 12,
    )

    class ListingResponse {
        @SerializedName("list")
        private var items: List<LocationInfo>? = null

        @SerializedName("global")
        private var globalItems: List<LocationInfo>? = null

        fun toListing(): ListingModel {
            return ListingModel.ListingModelBuilder().apply {
                // If either list is absent from the JSON, the matching listing field stays null
                // rather than empty.
                list = items?.map { it.toModel() }
                setGlobal(globalItems?.map { it.toModel() })
            }.build()
        }
    }
}
