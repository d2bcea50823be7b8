/*
 * Searches locations by text and returns a CityResponse holding the matches mapped to models.
 * SearchRequest serializes the query with fixed paging, and SearchResponseType tells HttpClient to
 * read a SearchResponse. toSearchResult converts its items. A failed request is logged and gives
 * null.
 */
package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import logging.Logger
import domain.CityResponse
import weather.model.LocationInfo

class SearchFetcher {

    suspend fun fetchSearch(query: String): CityResponse? {
        return try {
            val request = SearchRequest(query)
            val response = HttpClient.request(
                StringDecoder.decode("", ""),
                request,
                SearchResponseType().type
            ) as SearchResponse?

            response?.toSearchResult()
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }

    class SearchRequest(
        @SerializedName("search") private val query: String,
    ) {
        /**
         * Paging is fixed in the class body, so every search asks for page 0 with size 30.
         */
        @SerializedName("page")
        private val pageIndex: Int = 0

        @SerializedName("size")
        private val pageSize: Int = 30
    }

    class SearchResponse {
        @SerializedName("list")
        private var items: List<LocationInfo>? = null

        fun toSearchResult(): CityResponse {
            // A missing list stays null rather than becoming empty.
            val models = items?.map { it.toModel() }
            return CityResponse().apply { setList(models) }
        }
    }
}
