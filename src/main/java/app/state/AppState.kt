package app.state

import android.app.Activity
import app.billing.BillingManager
import app.billing.QueryStoreConsumer
import app.billing.listener.ConnectionCallbacks
import app.billing.model.FlowParams
import app.billing.model.PurchaseRecord
import app.purchase.FlowListener
import com.android.billingclient.api.BillingClient
import android.content.Context
import android.content.res.Configuration
import app.upload.PurchaseJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.seldetix.noaa.MyApplication

/** Stored flags read once from LocalStore and kept in memory; null until first read. */
object AppState {
    @JvmField var storedFlag: Boolean? = null
    @JvmField var storedFlagPresent: Boolean? = null
    @JvmField var showFullForecast: Boolean? = null
    @JvmField var cachedFlag: Boolean? = null
    @JvmField var cachedValue: Boolean? = null
    @JvmField var cachedBool: Boolean? = null
    @JvmField var cachedEnabled: Boolean? = null
    @JvmField var cachedSelected: Boolean? = null
    @JvmField var supportedFlag: Boolean? = null
    @JvmField var enabledFlag: Boolean? = null
    @JvmField var loggedIn: Boolean? = null
    @JvmField var optedOut: Boolean? = null
    @JvmField var vipCache: Boolean? = null
    @JvmField var hideFlagCache: Boolean? = null
    @JvmField var flagCache: Boolean? = null
    @JvmField var valueCache: Boolean? = null
    @JvmField var remoteEnabled: Boolean? = null
    @JvmField var synced: Boolean? = null

    /** Told how a purchase that [request] started ends. */
    interface PermissionCallback {
        fun onRequestComplete()
        fun onRequestFailed(code: Int, cancelCode: Int, cancelRation: String)
    }

    /** The app's Play Billing manager, made and connected by [connectBilling] (the start work, or the first [request]). */
    var billing: BillingManager? = null

    /**
     * Starts the Play purchase of the subscription [productId] from [activity] (the pay screens' product rows);
     * [callback] hears once whether it was bought or failed.
     */
    @JvmStatic
    fun request(activity: Activity, productId: String, offerId: String?, callback: PermissionCallback) {
        val manager = connectBilling(activity)
        manager.purchaseListeners.add(object : ConnectionCallbacks {
            override fun onEvent(code: Int, subCode: Int, message: String?) {
                manager.purchaseListeners.remove(this)
                callback.onRequestFailed(code, subCode, message ?: "")
            }

            override fun onPurchase(result: PurchaseRecord) {
                manager.purchaseListeners.remove(this)
                callback.onRequestComplete()
            }

            override fun onReady() {}
        })
        val builder = FlowParams.Builder()
        builder.activity = activity
        builder.key = BillingManager.buildResult(0, BillingClient.ProductType.SUBS, productId)
        builder.callback = FlowListener { code, subCode, message -> callback.onRequestFailed(code, subCode, message ?: "") }
        val params = FlowParams(builder)
        QueryStoreConsumer(manager.connection, params, params.callback).accept(params.key.type)
    }

    /**
     * Makes and connects the app's billing manager once (the app's start work, or the first [request]); connected, it
     * queries the purchases already made and has them verified (the restore). Each verified purchase runs a
     * [PurchaseJob], which syncs the premium status with the server.
     */
    @JvmStatic
    fun connectBilling(context: Context): BillingManager = billing ?: BillingManager().also {
        billing = it
        it.purchaseListeners.add(object : ConnectionCallbacks {
            override fun onEvent(code: Int, subCode: Int, message: String?) {}

            override fun onPurchase(result: PurchaseRecord) {
                val job = PurchaseJob(context.applicationContext)
                CoroutineScope(Dispatchers.IO).launch { job.submit(result) }
            }

            override fun onReady() {}
        })
        it.connection.buildClient(context.applicationContext)
    }

    /** Whether the app shows in night mode (the configuration's dark theme). */
    @JvmStatic
    fun isDark(): Boolean =
        (MyApplication.appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
