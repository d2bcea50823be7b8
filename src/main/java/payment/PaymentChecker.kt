package payment

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import order.OrderInfo
import order.OrderResult
import airquality.api.PurchaseVerifier

object PaymentChecker {

    fun checkDefray(
        defray: OrderInfo?,
        callback: ResultCallback<OrderResult?>
    ) {
        if (defray == null) {
            callback.accept(null)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            var data =
                PurchaseVerifier().verifyPurchase(defray.receipt, defray.signature)
            // 首次无结果时等待 1 秒后重试一次
            if (data == null) {
                delay(1000)
                data = PurchaseVerifier().verifyPurchase(
                    defray.receipt,
                    defray.signature
                )
            }
            if (data != null) {
                val result = OrderResult()
                result.code = data.resultCode()?.toInt() ?: -1
                callback.accept(result)
            } else {
                callback.accept(null)
            }
        }
    }
}
