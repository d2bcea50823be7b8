/*
 * Posts a goods id and purchase token, serialized as goods_id and purchase_token, to a decoded
 * endpoint. It wraps the parsed AlertResponse in an AlertResult. A null response yields null, and
 * any exception is logged and returns null.
 */
package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import domain.AlertResult
import logging.Logger
import app.data.dto.AlertResponse

class PurchaseVerifier {
    class PurchaseRequest(
        @SerializedName("goods_id") private val goodsId: String,
        @SerializedName("purchase_token") private val purchaseToken: String
    )

    suspend fun verifyPurchase(goodsId: String, purchaseToken: String): AlertResult? {
        return try {
            val request = PurchaseRequest(goodsId, purchaseToken)
            val endpoint = StringDecoder.decode("", "")
            val response = HttpClient.request<AlertResponse>(endpoint, request, PurchaseResponseType().type)
            response?.let {
                val b = AlertResult.AlertResultBuilder()
                b.alerts(AlertResponse.toDomain(it))
                b.build()
            }
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }
}
