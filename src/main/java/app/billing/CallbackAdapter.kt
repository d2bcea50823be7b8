package app.billing

import android.app.Activity
import android.util.Pair
import app.alert.NotificationPermission
import app.alert.PushCenter
import app.billing.listener.PurchasesListener
import app.billing.order.PurchaseInfo
import app.billing.verify.PurchaseVerifier
import app.codec.StringCodec
import app.ads2.ConsentManager
import app.consent.ConsentRequester
import app.permission.PermissionUtil
import app.prefs.LocalStore
import app.result.ResultListener
import com.android.billingclient.api.Purchase
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.seldetix.noaa.ui.main.HomeActivity2
import java.util.Vector
import java.util.concurrent.atomic.AtomicInteger

class CallbackAdapter(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?,
) : PurchasesListener, ResultListener, ConsentInformation.OnConsentInfoUpdateFailureListener,
    SynchronizationGuard.CriticalSection<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onPurchasesUpdated(productId: String?, purchases: MutableList<Purchase?>?, responseCode: Int) {
        val bm = target as BillingManager
        val pendingList = argument as ArrayList<Pair<Purchase, String>>
        if (responseCode == 0 && !purchases!!.isEmpty()) {
            synchronized(pendingList) {
                BillingManager.collectPurchases(productId, purchases, true, pendingList)
            }
        }
        if (!pendingList.isEmpty()) {
            val remaining = AtomicInteger()
            val properties = Vector<Any?>()
            val filtered = ArrayList<Pair<PurchaseInfo, VerifyCallback>>(pendingList.size)
            for (pair in pendingList) {
                val purchase = pair.first
                val info = BillingManager.createPurchaseInfo(purchase, pair.second)
                if (info != null) {
                    filtered.add(Pair(info, VerifyCallback(bm, remaining, info, purchase, properties)))
                }
            }
            if (!filtered.isEmpty()) {
                remaining.set(filtered.size)
                for (pair in filtered) {
                    PurchaseVerifier.verify(pair.first, pair.second)
                }
            }
        }
    }

    override fun onResult(result: Any?) {
        val bool = result as Boolean?
        val activity: Activity = target as HomeActivity2
        if (!activity.isFinishing && !activity.isDestroyed) {
            val granted: Boolean = bool!!
            val permission = argument as NotificationPermission
            if (!granted) {
                val firstKey = StringCodec.decode("", "")
                if (LocalStore.store.getInt(firstKey, 0) == 0) {
                    if (PermissionUtil.shouldShowRationale(activity, StringCodec.decode("", ""))) {
                        val markKey = StringCodec.decode("", "")
                        LocalStore.store.putInt(markKey, 1)
                    }
                } else {
                    val countKey = StringCodec.decode("", "")
                    val count = LocalStore.store.getInt(countKey, 0) + 1
                    val storeKey = StringCodec.decode("", "")
                    LocalStore.store.putInt(storeKey, count)
                }
                permission.resultHandler?.invoke(false, true)
            } else {
                permission.resultHandler?.invoke(true, true)
            }
            PushCenter.refresh(PushCenter.instance)
        }
    }

    override fun execute(): Any? {
        return Uploader.a(target as Uploader, argument as TransportContext)
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        when (caseIndex) {
            2 -> {
                val requester = target as ConsentRequester
                (argument as ConsentManager).notifyResult(false, error, true)
                requester.requesting = false
            }

            else -> com.applovin.impl.privacy.cmp.a_2.h(
                target as com.applovin.impl.privacy.cmp.a_2,
                argument as com.applovin.impl.privacy.cmp.a_2.a_3,
                error,
            )
        }
    }
}
