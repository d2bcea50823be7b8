package app.location

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import app.ads2.AdNetworkRegistry
import app.ads2.NativeAdProvider
import app.ads2.PriceCache
import app.ads2.RevenueCache
import app.alert.NotificationHelper
import app.alert.NotificationSettingsHelper
import app.concurrent.StringDecoder
import app.mvi.BaseLocaleActivity
import app.prefs.LocalStore
import com.applovin.impl.privacy.cmp.a_2
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import java.util.Date
import java.util.HashMap

/**
 * Shared callback: [type] selects the activity-result branch, the other
 * interfaces work directly on [target] and [argument].
 */
class ResultHandler(val type: Int, val target: Any?, val argument: Any?) : ActivityResultCallback<Any?>, NativeAd.OnNativeAdLoadedListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener, SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?> {
    override fun onActivityResult(o: Any?) {
        when(type) {
            0 -> {
                val grants = o as Map<String, Boolean>
                val activity = target as BaseLocaleActivity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                val controller = argument as NotificationPermissionRequester

                var anyGranted = false
                var shouldShowRationale = false
                for (perm in LocationHelper.PERMISSIONS) {
                    if (grants[perm] == true) anyGranted = true
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) shouldShowRationale = true
                }

                if (anyGranted) {
                    controller.pendingCallback?.invoke(true)
                }

                else {
                    val localStore = LocalStore.store
                    val contextString = StringDecoder.decode("", "")
                    val denialCount = localStore.getInt(contextString, 0)
                    if (denialCount == 0) {
                        if (shouldShowRationale) {
                            val key = StringDecoder.decode("", "")
                            localStore.putInt(key, 1)
                        }
                    } else {
                        val countKey = StringDecoder.decode("", "")
                        val currentCount = localStore.getInt(countKey, 0)
                        val key = StringDecoder.decode("", "")
                        localStore.putInt(key, currentCount + 1)
                    }

                    controller.pendingCallback?.invoke(false)
                }

            }

            else -> {
                val result = o as ActivityResult
                val activity = target as BaseLocaleActivity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                val controller = argument as NotificationSettingsHelper

                val enabled = NotificationHelper.areNotificationsEnabled(activity)
                controller.onResult?.invoke(enabled)
            }
        }
    }

    override fun execute(): Any? {
        val events = argument as HashMap<String?, TransportContext?>
        return Uploader.h(target as Uploader, events)
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm?) {
        a_2.f(target as a_2, argument as a_2.a_3, consentForm)
    }

    override fun onNativeAdLoaded(x: NativeAd?) {
        val provider = target as NativeAdProvider
        val adId = argument as String

        provider.nativeAd = x
        provider.nativeAd?.setOnPaidEventListener(AdCallbackAdapter(1, provider, adId))

        val responseInfo = provider.nativeAd?.responseInfo
        val loadedAdapterResponseInfo = responseInfo?.loadedAdapterResponseInfo
        val adSourceName = loadedAdapterResponseInfo?.adSourceId ?: ""

        provider.extraText = adSourceName

        val responseInfo1 = x!!.responseInfo
        val extractor = provider.nativeAdCache
        extractor.extractRevenue(adId, adSourceName, responseInfo1)

        val extractedRevenue = extractor.revenue

        var bestPrice = extractedRevenue ?: PriceCache.getPriceForAd(adId)

        if (provider.bidPrice > 1.0E-9) {
            RevenueCache.setBidPrice(provider.bidPrice, adId)
            provider.lastPrice = AdNetworkRegistry.mapPrice(provider.bidPrice)

            bestPrice = if (provider.bidPrice > bestPrice) {
                provider.reportRevenue(provider.bidPrice)
                provider.bidPrice
            } else {
                provider.reportRevenue(bestPrice)
                bestPrice
            }
        }
        else if (bestPrice > 1.0E-9) {
            provider.reportRevenue(bestPrice)
        }
        else {
            bestPrice = 0.0
        }

        val adUnitId = provider.adUnitId
        val clickable = provider.extraText
        val adTag = provider.adTag
        val callback = provider
        provider.requestGate.onLoaded(adId, adUnitId, x, clickable, adTag, bestPrice, callback)
    }

    override fun then(p0: Task<Any?>) : Any? {
        return com.google.firebase.remoteconfig.internal.ConfigFetchHandler.c(target as ConfigFetchHandler, argument as Date, p0)
    }
}
