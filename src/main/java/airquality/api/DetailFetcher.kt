/*
 * Sends a single key to the server and wraps the returned AlertResponse payload in a DetailModel.
 * The reply type comes from DetailResponseType and the result is cast to AlertResponse. Any
 * exception along the way is logged and turned into null.
 */
package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import logging.Logger
import domain.DetailModel
import app.data.dto.AlertResponse

class DetailFetcher {

    suspend fun fetchDetail(key: String): DetailModel? {
        return try {
            val request = KeyRequest(key)
            val response = HttpClient.request(
                StringDecoder.decode("", ""),
                request,
                DetailResponseType().type
            ) as AlertResponse?

            response?.let {
                DetailModel.DetailModelBuilder().apply {
                    setData(AlertResponse.getData(it))
                }.build()
            }
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }

    /**
     * Gson writes the key under the JSON name "1".
     */
    class KeyRequest(
        @SerializedName("1") private val key: String,
    )
}
