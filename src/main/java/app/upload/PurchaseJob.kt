package app.upload

import android.content.Context
import app.billing.model.PurchaseRecord
import app.repository.AppStartupTask
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The job run on a purchase that was verified (a restore's, DispatchRunnable kind 0): the premium status is synced with the server. */
class PurchaseJob(val context: Context) {
    suspend fun submit(record: PurchaseRecord) {
        suspendCoroutineUninterceptedOrReturn<Any?> { AppStartupTask.syncPremiumStatus(false, it) }
    }
}
