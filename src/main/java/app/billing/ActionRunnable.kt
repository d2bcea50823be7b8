package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.widget.ImageView
import app.billing.model.FlowParams
import app.codec.StringCodec
import app.executor.TaskExecutor
import app.prefs.LocalStore
import app.time.Clock
import store.PrefsStore
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ktx.`RemoteConfigKt$configUpdates$1$registration$1`
import com.seldetix.noaa.core.daily.DailyService
import com.vungle.ads.internal.persistence.FilePreferences
import java.io.IOException
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.nio.charset.Charset
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.TimeUnit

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
                val request = params.request
                val type = request.type
                if (StringCodec.decode("", "") == type || StringCodec.decode("", "") == type) {
                    val flow = manager.purchaseFlow
                    if (!params.activityRef.get().isFinishing) {
                        val connected = flow.connected
                        val callback = params.callback
                        if (!connected && callback != null) {
                            callback.onResult(-1, -1, StringCodec.decode("", ""))
                        }
                        val launchStep = LaunchStep(flow, params, callback)
                        val owner = flow.manager
                        if (request.queryMode == 1) {
                            val detailsStep = DetailsStep(owner, request, launchStep)
                            val productType = request.type
                            if (productType == null) {
                                detailsStep.accept(ArrayList<Any?>(0))
                            } else {
                                val list = ArrayList<Any?>()
                                owner.queryPurchases(productType, QueryStep(false, list, detailsStep))
                            }
                        } else {
                            launchStep.accept(request.items)
                        }
                    } else {
                        flow.cancel()
                    }
                }
            }

            1 -> {
                val id = (argument as UUID).toString()
                A5.b_2.e(target as D0.J_2, id)
            }

            2 -> com.applovin.impl.adview.a_2.p(target as com.applovin.impl.adview.a_2, argument as AppLovinAd)
            3 -> h2_2.d(target as h2_2, argument as AppLovinAd)
            4 -> l2_2.N(target as AppLovinAdDisplayListener, argument as AppLovinAd)
            5 -> com.applovin.impl.sdk.r_2.a(target as com.applovin.impl.sdk.r_2, argument as String)
            6 -> {
                val imageView = target as ImageView
                ImageViewUtils.c(argument as Uri, imageView)
            }

            7 -> {
                val taskSource = argument as TaskCompletionSource<*>
                FirebaseMessaging.d(target as FirebaseMessaging, taskSource)
            }

            8 -> `RemoteConfigKt$configUpdates$1$registration$1`.a(target as Y6.u_2<*>, argument as ConfigUpdate)
            9 -> {
                val clock = target as Clock
                val context = argument as Context
                val client = c5.u_2()
                Charset.defaultCharset()
                client.b = null
                client.c = false
                client.d = c5.u_2.f
                client.e = 3
                client.a = 5000
                var synced = false
                try {
                    val socket = DatagramSocket()
                    client.b = socket
                    socket.soTimeout = client.a
                    client.c = true
                    val hosts = ArrayList(Arrays.asList(*Clock.HOSTS))
                    // Ask randomly picked hosts until one returns a usable time; failing hosts are dropped.
                    while (hosts.isNotEmpty()) {
                        var index = 0
                        try {
                            val size = hosts.size
                            index = if (size > 1) {
                                app.telemetry.B_2.a.nextInt(size - 1) % size
                            } else {
                                0
                            }
                            val ntpTime = c5.l_2.a(client.a(InetAddress.getByName(hosts[index])).a.b(40).n)
                            if (ntpTime != 0L) {
                                val currentTimeMillis = System.currentTimeMillis()
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                clock.ntpTime = ntpTime
                                clock.syncWallTime = currentTimeMillis
                                clock.syncElapsed = elapsedRealtime
                                clock.syncState = 3
                                PrefsStore.putLong("", ntpTime)
                                PrefsStore.putLong("", currentTimeMillis)
                                PrefsStore.putLong("", elapsedRealtime)
                                synced = true
                                break
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            hosts.removeAt(index)
                        }
                    }
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
                val socket = client.b
                if (socket != null) {
                    socket.close()
                }
                client.b = null
                client.c = false
                if (!synced) {
                    clock.syncing.set(false)
                    val executor = TaskExecutor.instance
                    val retry = IndexedRunnable(16, clock, context)
                    executor.scheduler.schedule(retry, 30000L, TimeUnit.MILLISECONDS)
                }
            }

            10 -> {
                val context = target as Context
                val intent = argument as Intent
                try {
                    val currentTimeMillis = System.currentTimeMillis()
                    val timeKey = StringCodec.decode("", "")
                    LocalStore.store.putLong(timeKey, currentTimeMillis)
                    val flagKey = StringCodec.decode("", "")
                    LocalStore.store.putBoolean(flagKey, false)
                    StringCodec.decode("", "")
                    StringCodec.decode("", "")
                    intent.setAction(DailyService.START_ACTION)
                    B0.e_2.p(context, intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                val values = argument as HashMap<*, *>
                FilePreferences.a(target as FilePreferences, values)
            }
        }
    }
}
