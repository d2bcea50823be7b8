/*
 * Runs one of two deferred actions chosen by caseIndex, casting target and argument to the types
 * that case expects, so a mismatched pair throws ClassCastException. Case 0 continues a purchase
 * flow for a BillingManager from FlowParams, either resolving product details first or launching
 * directly. Case 10 saves a start time and resets a flag in LocalStore, then starts DailyService
 * in the foreground. Any other index does nothing.
 */
package app.billing

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.billing.model.FlowParams
import app.billing.model.NamedTag
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import com.seldetix.noaa.core.daily.DailyService

class ActionRunnable(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val manager = target as BillingManager
                val params = argument as FlowParams
                val request = params.key
                val type = request.name
                // Only requests whose name matches one of two decoded constants go on; any other
                // name leaves the flow and pendingFlow untouched.
                if (StringDecoder.decode("", "") == type || StringDecoder.decode("", "") == type) {
                    val flow = manager.connection
                    // The weak activity reference must still hold an activity, since get()!!
                    // throws otherwise; a finishing activity abandons the flow by clearing
                    // pendingFlow.
                    if (!params.activityRef.get()!!.isFinishing) {
                        val connected = flow.isConnected
                        val callback = params.callback
                        // A disconnected client is reported through the callback with -1 codes,
                        // yet the steps below still run.
                        if (!connected && callback != null) {
                            callback.onEvent(-1, -1, StringDecoder.decode("", ""))
                        }
                        val launchStep = QueryStoreConsumer(flow, params, callback)
                        val owner = flow.owner
                        // Version 1 requests pass through ActiveTokenResolver, fed by a collected
                        // tag list, before reaching launchStep; other versions hand request.type
                        // to launchStep at once.
                        if (request.version == 1) {
                            val detailsStep = ActiveTokenResolver(owner, request, launchStep)
                            val productType = request.name
                            if (productType == null) {
                                detailsStep.accept(ArrayList<NamedTag>(0))
                            } else {
                                val list = ArrayList<NamedTag>()
                                owner.executeOrQueue(productType, RenewablePurchaseCollector(false, list, detailsStep))
                            }
                        } else {
                            launchStep.accept(request.type)
                        }
                    } else {
                        flow.pendingFlow = null
                    }
                }
            }

            10 -> {
                val context = target as Context
                val intent = argument as Intent
                try {
                    val currentTimeMillis = System.currentTimeMillis()
                    val timeKey = StringDecoder.decode("", "")
                    // The time and flag are written before the service starts; an exception at any
                    // step is printed and swallowed, so the steps after it are skipped.
                    LocalStore.store.putLong(timeKey, currentTimeMillis)
                    val flagKey = StringDecoder.decode("", "")
                    LocalStore.store.putBoolean(flagKey, false)
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    intent.setAction(DailyService.START_ACTION)
                    ContextCompat.startForegroundService(context, intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
