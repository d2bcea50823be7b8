package app.location

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.alert.ConsentFormLoadListener
import app.concurrent.NotificationSummary
import app.concurrent.StringDecoder
import app.file.FileSource
import app.file.work.FileRequest
import app.file.work.FileWorker
import app.mvi.BaseLocaleActivity
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.InstanceCreator
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import app.ads2.AdEventReporter
import app.ads2.ConsentManager
import app.ads2.EventName
import app.ads2.AnalyticsReporter
import app.billing.BillingManager
import app.billing.ProductQueryListener
import app.billing.model.ProductInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashSet

/**
 * Shared callback working on [owner] and [listener]; each implemented
 * interface casts them to the types it needs.
 */
class EventRelay(val owner : Any?, val listener : Any?) : ActivityResultCallback<Any?>,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, com.applovin.impl.d_2.b_2,
    SynchronizationGuard.CriticalSection<Any?>, ObjectConstructor<Any?>, FileSource.Callback {

    constructor(owner: BillingManager.BillingConnection, listener : ProductQueryListener, s : String) : this(owner as Any, listener as Any)

    override fun a(activity: Activity?) {
        val waterfallsListAdapter = owner as com.applovin.impl.m_2
        val a = listener as com.applovin.impl.sdk.k_2
        val adapter = activity as MaxDebuggerAdUnitWaterfallsListActivity
        com.applovin.impl.p_2.c(waterfallsListAdapter, a, adapter)
    }

    override fun onActivityResult(o: Any?) {
        val result = o as ActivityResult
        val activity = owner as BaseLocaleActivity
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val launcher = listener as LocationLauncher
        MainScope()
            .launch {
                // Once a location is available, close the prompt so its dismiss listener reports it
                if (LocationHelper.fetchLocation()) {
                    launcher.dialog?.dismiss()
                }
            }
    }

    override fun onFileReady(file: File?) {
        val taskHolder = owner as FileWorker.Job
        val decompressionTask = listener as FileRequest
        taskHolder.request = decompressionTask
        taskHolder.file = file
        taskHolder.onReady?.run()
    }

    override fun construct(): Any? {
        return ConstructorConstructor.i(owner as InstanceCreator<*>, listener as Type?)
    }

    fun onProductDetails(result: com.android.billingclient.api.a_2, list: ArrayList<ProductInfo?>) {
        val connection = owner as BillingManager.BillingConnection
        val responseCode = result.a
        val debugMessage = result.b
        val billingManager = connection.billingManager
        var found = false

        if (responseCode == 0) {
            if (list.size > 0) {
                found = true
            }
            for (productDetails in list) {
                if (productDetails != null) {
                    val cache = billingManager.productDetailsCache

                    val productType = productDetails.productType
                    val productId = productDetails.productId
                    val key = productType + StringDecoder.decode("", "") + productId
                    cache.put(key, productDetails)
                }
                val productTypeForIds = productDetails!!.productType
                val idsByType = billingManager.productIdsByType
                var idSet = idsByType[productTypeForIds]
                if (idSet == null) {
                    idSet = HashSet<String?>()
                    idsByType[productTypeForIds] = idSet
                }
                idSet.add(productDetails.productId)
            }
            connection.resumePendingFlow()
        }
        if (!found) {
            billingManager.notifyListenersError(null, -1002, -1002, debugMessage)
        }

        val storeListener = listener as ProductQueryListener
        storeListener.onProductsQueried(list, found)
    }

    override fun execute(): Any? {
        return Uploader.d(owner as Uploader, listener as TransportContext)
    }

    override fun onConsentInfoUpdateSuccess() {
        val consentManager = owner as ConsentManager

        val consentInformation = listener as AdEventReporter

        val canRequestAds = consentManager.consentInformation.canRequestAds()

        consentManager.isShowing = !canRequestAds

        consentManager.isLoading = true

        consentManager.lastRequestTime = System.currentTimeMillis()

        val eventNameEventCenterStartFlag = EventName.EVENT_C

        val featureGate = AnalyticsReporter.featureGateLazy.value

        if (!featureGate.isEnabled(eventNameEventCenterStartFlag)) {

            val value = ""

            AdEventReporter.sendAdTest(value, null)
        }

        if (canRequestAds) {
            val reporter = consentInformation

            reporter.logConsentResult(false, null, false)

            consentManager.isLoaded = false
            return
        }
        val callback = ConsentFormLoadListener(consentManager, consentInformation)

        val failureListener = NotificationSummary(consentManager, consentInformation)

        UserMessagingPlatform.loadConsentForm(consentManager.context, callback, failureListener)
    }
}
