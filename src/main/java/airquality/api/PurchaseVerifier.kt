package airquality.api

import app.concurrent.StringDecoder
import com.google.gson.annotations.SerializedName
import com.seldetix.noaa.http.HttpClient
import domain.PurchaseResult
import logging.Logger
import app.data.dto.AlertResponse

class PurchaseVerifier {
    class PurchaseRequest(
        @SerializedName("goods_id") private val goodsId: String,
        @SerializedName("purchase_token") private val purchaseToken: String
    )

    suspend fun verifyPurchase(goodsId: String, purchaseToken: String): PurchaseResult? {
        return try {
            val request = PurchaseRequest(goodsId, purchaseToken)
            val endpoint = StringDecoder.decode("", "")
            val response = HttpClient.request<AlertResponse>(endpoint, request, PurchaseResponseType().type)
            response?.let {
                val b = PurchaseResult.PurchaseResultBuilder()
                b.alert(AlertResponse.toModel(it))
                b.build()
            }
        } catch (e: Exception) {
            Logger.error("", "", "", "", e)
            null
        }
    }
}
