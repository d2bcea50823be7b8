package app.billing

import I6.h0_2
import android.adservices.topics.GetTopicsRequest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.profileinstaller.ProfileInstallerInitializer
import app.ads.AdLoader
import app.ads.NotificationActionFactory
import app.billing.model.PurchaseHolder
import app.upload.PurchaseJob
import app.upload.PurchaseWorker
import com.applovin.impl.H_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.appsflyer.internal.AFi1cSDK
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.iab.omid.library.tradplus.adsession.AdEvents
import com.iab.omid.library.tradplus.adsession.AdSession
import com.tp.adx.open.TPInnerAdListener
import com.tp.adx.sdk.InnerSplashMgr
import com.tp.adx.sdk.bean.TPNativeInfo
import com.tp.adx.sdk.event.InnerSendEventMessage
import com.tp.adx.sdk.util.InnerLog
import com.tp.common.InnerImpressionUtils
import com.tp.vast.VastManager
import com.tp.vast.VastVideoConfig
import com.tradplus.ads.mgr.AdShareMgr
import f2.`e_2$c`
import f2.e_2
import j5.z_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Random
import java.util.Timer
import java.util.Vector
import kotlin.math.max
import kotlinx.coroutines.Dispatchers

class DispatchRunnable(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val worker = target as PurchaseWorker
                for (holder in argument as Vector<*>) {
                    holder as PurchaseHolder
                    val job = PurchaseJob(worker.context)
                    val record = holder.purchaseRecord
                    CoroutineScope(Dispatchers.IO).launch {
                        job.submit(record)
                    }
                }
            }

            1 -> {
                val callback = target as AdLoader.Callback
                val owner = argument as NotificationActionFactory
                val loader = owner.loader
                callback.onComplete()
            }

            2 -> com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2, argument as MotionEvent)
            3 -> com.applovin.impl.sdk.k_2.n(
                target as com.applovin.impl.sdk.k_2,
                argument as AppLovinSdkInitializationConfiguration,
            )
            4 -> com.applovin.impl.sdk.r_2.d(target as com.applovin.impl.sdk.r_2, argument as GetTopicsRequest)
            5 -> ImageViewUtils.b(target as ImageView, argument as Bitmap)
            6 -> AFi1cSDK.f(target as AFi1cSDK, argument as Runnable)
            7 -> {
                val accessTokenAppId = target as com.facebook.appevents.a_2
                val appEvents = argument as com.facebook.appevents.t_2
                if (!u2.a_2.b(com.facebook.appevents.h_2::class.java)) {
                    try {
                        com.facebook.appevents.i_2.a(accessTokenAppId, appEvents)
                    } catch (t: Throwable) {
                        u2.a_2.a(com.facebook.appevents.h_2::class.java, t)
                    }
                }
            }

            8 -> RolloutsStateSubscriptionsHandler.b(target as RolloutsStateSubscriber, argument as RolloutsState)
            9 -> AdShareMgr.c(target as AdShareMgr, argument as ViewGroup)
            10 -> {
                val self = target as e_2
                val indexingTask = argument as `e_2$c`
                if (!u2.a_2.b(e_2::class.java)) {
                    try {
                        try {
                            val timer = self.c
                            if (timer != null) {
                                timer.cancel()
                            }
                            self.d = null
                            val newTimer = Timer()
                            newTimer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            self.c = newTimer
                        } catch (e: Exception) {
                        }
                    } catch (t: Throwable) {
                        u2.a_2.a(e_2::class.java, t)
                    }
                }
            }

            11 -> {
                val tpnRun = target as InnerSplashMgr
                val tpNativeInfo: TPNativeInfo? = tpnRun.q
                // Use the image of asset 201, else the image of asset 203.
                var img: TPNativeInfo.Asset.Img? = null
                if (tpNativeInfo != null) {
                    val assets = tpNativeInfo.assets
                    for (asset in assets) {
                        if (asset.id == 201 && asset.img != null) {
                            img = asset.img
                            break
                        }
                    }
                    if (img == null) {
                        for (asset in assets) {
                            if (asset.id == 203 && asset.img != null) {
                                img = asset.img
                                break
                            }
                        }
                    }
                }
                val needViewVisible = InnerImpressionUtils.needViewVisible(tpnRun.m)
                val carousel = argument as ViewGroup
                if (needViewVisible) {
                    if (carousel.visibility != 0 || !carousel.isShown) {
                        InnerLog.v("InnerSDK", "view is not visible")
                        tpnRun.a(carousel)
                        return
                    }
                    if (carousel.width <= 100 || carousel.height <= 100 || !carousel.getGlobalVisibleRect(Rect())) {
                        tpnRun.a(carousel)
                        return
                    }
                }
                val width = if (img == null) 0 else img.w
                val height = if (img != null) img.h else 0
                if (InnerImpressionUtils.isCover(carousel, tpnRun.m, width, height)) {
                    tpnRun.a(carousel)
                    return
                }
                if (++tpnRun.C < InnerImpressionUtils.getValidCount(tpnRun.m)) {
                    tpnRun.a(carousel)
                    return
                }
                tpnRun.B = carousel
                val adSession: AdSession? = tpnRun.k
                if (adSession != null) {
                    val mAdEvents: AdEvents? = AdEvents.createAdEvents(adSession)
                    if (mAdEvents != null) {
                        mAdEvents.loaded()
                        mAdEvents.impressionOccurred()
                    }
                }
                val eventMessage: InnerSendEventMessage? = tpnRun.n
                if (eventMessage != null) {
                    eventMessage.sendShowEndAd(1)
                }
                h0_2.a()
                val config: VastVideoConfig = tpnRun.d()
                h0_2.e(config)
                z_2.f(tpnRun.o, tpnRun.n, VastManager.getVastNetworkMediaUrl(tpnRun.d()))
                val tPInnerAdListener: TPInnerAdListener? = tpnRun.e
                if (tPInnerAdListener != null) {
                    tPInnerAdListener.onAdImpression()
                }
                return
            }

            else -> {
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                val i = Random().nextInt(max(1000, 1))
                handler.postDelayed(H_2(argument as Context, 1), (i + 5000).toLong())
            }
        }
    }
}
