/*
 * Handles a purchase update by merging successful purchases into a shared pending list, then
 * sending every pending entry to PaymentChecker for verification. Each check gets its own
 * PurchaseAggregateCallback, and all of them share one counter and one Vector of results.
 */
package app.billing

import android.util.Pair
import app.billing.listener.PurchasesListener
import app.billing.model.PurchaseHolder
import app.billing.order.OrderInfo
import payment.PaymentChecker
import com.android.billingclient.api.Purchase
import java.util.Vector
import java.util.concurrent.atomic.AtomicInteger

class CallbackAdapter(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?,
) : PurchasesListener {

    @Suppress("UNCHECKED_CAST")
    override fun onPurchasesUpdated(productId: String, purchases: MutableList<Purchase>, responseCode: Int) {
        val bm = target as BillingManager
        val pendingList = argument as ArrayList<Pair<Purchase, String?>>
        // Response code 0 is the billing OK code; a failed or empty update skips the merge but
        // still verifies whatever is already pending.
        if (responseCode == 0 && !purchases.isEmpty()) {
            synchronized(pendingList) {
                BillingManager.processPendingPurchases(productId, purchases, true, pendingList)
            }
        }
        if (!pendingList.isEmpty()) {
            val remaining = AtomicInteger()
            val properties = Vector<PurchaseHolder>()
            val filtered = ArrayList<Pair<OrderInfo, PurchaseAggregateCallback>>(pendingList.size)
            for (pair in pendingList) {
                val purchase = pair.first
                val info = BillingManager.buildPurchaseResult(purchase, pair.second)
                if (info != null) {
                    filtered.add(Pair(info, PurchaseAggregateCallback(bm, remaining, info, purchase, properties)))
                }
            }
            if (!filtered.isEmpty()) {
                // The counter is set to the number of checks before the first one starts; entries
                // where buildPurchaseResult returns null are left out, so 3 pending with 1 null
                // gives a count of 2.
                remaining.set(filtered.size)
                for (pair in filtered) {
                    PaymentChecker.checkDefray(pair.first, pair.second)
                }
            }
        }
    }
}
