/*
 * Verifies an order's product id and token through PurchaseVerifier on an IO coroutine, retrying
 * once, and reports an OrderResult or null through the callback.
 */
package payment

import app.callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.billing.order.OrderInfo
import app.billing.order.OrderResult
import airquality.api.PurchaseVerifier

object PaymentChecker {

    fun checkDefray(
        defray: OrderInfo?,
        callback: ResultCallback
    ) {
        // A null order is answered with null at once on the calling thread; every other answer
        // arrives later on an IO thread.
        if (defray == null) {
            callback.accept(null)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // A missing product id or token is sent as an empty string, so verification still
            // runs.
            var data =
                PurchaseVerifier().verifyPurchase(defray.productId ?: "", defray.token ?: "")
            // 首次无结果时等待 1 秒后重试一次
            if (data == null) {
                delay(1000)
                data = PurchaseVerifier().verifyPurchase(
                    defray.productId ?: "",
                    defray.token ?: ""
                )
            }
            if (data != null) {
                val result = OrderResult()
                // Only the response code is copied into the result, and a null code becomes -1.
                result.responseCode = data.code?.toInt() ?: -1
                callback.accept(result)
            } else {
                callback.accept(null)
            }
        }
    }
}
