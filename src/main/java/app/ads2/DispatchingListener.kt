package app.ads2

import android.view.View
import androidx.arch.core.util.Function
import androidx.core.widget.NestedScrollView
import app.base.BaseAdapter2
import app.adsupport.NativeAdTarget
import app.binding.HomeCityBinding
import app.citylist.Earthquake
import app.concurrent.StringDecoder
import app.concurrent.SwitchRunnable
import app.dialog.ItemListPopup
import app.home.HomeCityFragment
import app.weather.Marker2
import app.window.ViewUtils
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.vungle.ads.internal.platform.AndroidPlatform
import ixvatix.IxvatixActivity2

// One listener type shared by several callers; kind picks the behaviour where an interface has more than one.
public final class DispatchingListener(
    val owner: Any?,
    val kind: Int
) : OnPaidEventListener, BaseAdapter2.OnItemClickListener, Function<Any?, Any?>,
    SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    OnSuccessListener<Any?>, NestedScrollView.d_2 {

    override fun a(view: NestedScrollView) {
        val fragment = owner as HomeCityFragment
        if (fragment.isResumed) {
            fragment.updateCardVisibility()
        } else {
            (fragment.binding as HomeCityBinding?)?.contentView?.post(SwitchRunnable(fragment, 16))
        }
    }

    override fun apply(input: Any?): Any? {
        return if (kind != 3) {
            AppLovinNativeAdImpl.v(owner as NativeAdTarget, input as com.applovin.impl.v4_2)
        } else {
            com.applovin.impl.sdk.ad.b_2.w(owner as com.applovin.impl.sdk.ad.b_2, input as com.applovin.impl.v4_2)
        }
    }

    public override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
        if (kind != 1) {
            val eq = adapter.getItemOrNull(position) as Earthquake?
            if (eq != null) {
                val activity = owner as IxvatixActivity2
                activity.adapter.selectItem(position, true)
                val map = activity.googleMap ?: return
                // Reuse the marker tagged with this position, or create it on first selection.
                var marker = activity.markers.find { (runCatching { it.tag as Int }.getOrNull() == position) }
                if (marker == null) {
                    val score = eq.magnitude ?: 0.0
                    val label = eq.magnitude?.let { ViewUtils.round(it, 1).toString() } ?: StringDecoder.decode("", "")
                    val bitmap = activity.markerRenderer?.renderMarkerBitmap(score, label) ?: return
                    val lat = eq.latitude ?: 0.0
                    val lng = eq.longitude ?: 0.0
                    marker = map.addMarker(
                        MarkerOptions()
                            .position(LatLng(lat, lng))
                            .title(eq.place)
                    )!!
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    marker.tag = position
                    activity.markers.add(marker)
                }
                val cameraPosition = CameraPosition.Builder()
                    .target(marker.position)
                    .zoom(5.0f)
                    .build()
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        } else {
            val marker = adapter.getItemOrNull(position) as Marker2?
            if (marker != null) {
                val popup = owner as ItemListPopup
                if (popup.isShowing()) {
                    popup.dismiss()
                }
                popup.listener.invoke(marker)
            }
        }
    }

    override fun execute(): Any? {
        return WorkInitializer.a(owner as WorkInitializer)
    }

    public override fun onPaidEvent(value: AdValue) {
        val appOpenAd = owner as AppOpenAdapter
        if (appOpenAd.displayId.length == 0) {
            appOpenAd.displayId = appOpenAd.appOpenAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: ""
        }
        val adValueResult = AdMobUtils.convertAdValue(value, appOpenAd.paidTracker)
        if (appOpenAd.ecpm > 1.0E-9 && AdNetworkRegistry.price(adValueResult.price) != appOpenAd.revenue) {
            RevenueCache.addEcpm(adValueResult.price, appOpenAd.adUnitId)
        }
        appOpenAd.reportRevenue(adValueResult)
    }

    override fun onSuccess(value: Any?) {
        AndroidPlatform.b(owner as AndroidPlatform, value as AppSetIdInfo)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(input: Any?): Task<Any?> {
        return ConfigFetchHandler.b(owner as ConfigFetchHandler.FetchResponse, input as ConfigContainer) as Task<Any?>
    }

    override fun then(task: Task<Any?>): Any? {
        return FirebaseRemoteConfig.b(owner as FirebaseRemoteConfig, task)
    }
}
