/*
 * Case 0 submits the purchase record of each PurchaseHolder in the Vector through its own
 * PurchaseJob on a new IO coroutine, so run() returns before the submissions finish and they may
 * complete in any order; other indices do nothing.
 */
package app.billing

import app.billing.model.PurchaseHolder
import app.purchase.PurchaseState
import app.upload.PurchaseJob
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Vector
import kotlinx.coroutines.Dispatchers

class DispatchRunnable(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val worker = target as PurchaseState
                for (holder in argument as Vector<*>) {
                    holder as PurchaseHolder
                    val job = PurchaseJob(MyApplication.appContext)
                    val record = holder.purchaseRecord
                    CoroutineScope(Dispatchers.IO).launch {
                        job.submit(record)
                    }
                }
            }

        }
    }
}
