package app.billing

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseAdapter2
import app.ads.AdNetworkMapping
import app.ads.AdUtils
import app.ads.InterstitialAdapter
import app.ads2.RevenueCache
import inform.Analytics
import app.callbacks.DataCallback
import app.concurrent.GeneralHelpers
import app.concurrent.StringDecoder
import app.content.ContentScreen
import app.dialog.RatingDialogFragment
import app.events.ReadyEvent
import app.findcity.FindCityActivity2
import app.findcity.FindCityIntent
import app.findcity.MapFragment
import app.findcity.MapPoint
import app.listeners.ReadyListener
import app.map.station.StationMapActivity
import app.markers.ItemMarkerTag
import app.markers.MarkerTag
import app.model.City
import app.prefs.LocalStore
import app.push.UpdateActionHandler
import com.android.billingclient.api.BillingResult
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import java.util.Objects
import kotlinx.coroutines.launch

class ListenerAdapter(@JvmField val target: Any, @JvmField val kind: Int) : OnPaidEventListener, ReadyListener,
    BaseAdapter2.ClickListener, SynchronizationGuard.CriticalSection<Any?>, BreadcrumbSource,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, ObjectConstructor<Any?>, OnSuccessListener<Any?>,
    GoogleMap.OnMarkerClickListener {

    override fun onReady(event: ReadyEvent) {
        val screen = target as ContentScreen
        screen.lifecycleScope.launch { screen.reload() }
    }

    override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
        when (kind) {
            4 -> {
                val dialog = target as RatingDialogFragment
                dialog.selectedRating = position + 1
                dialog.updateRatingViews()
            }
            5 -> {
                val point = adapter.getItemOrNull(position) as MapPoint?
                if (point != null) {
                    val fragment = target as MapFragment
                    fragment.destinationMarker?.setPosition(LatLng(point.latitude, point.longitude))
                    fragment.viewModel.dispatch(FindCityIntent.PointSelected(point))
                }
            }
            else -> {
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                val city = adapter.getItemOrNull(position) as City?
                if (city != null) {
                    val activity = target as FindCityActivity2
                    activity.lifecycleScope.launch { activity.selectCity(city) }
                }
            }
        }
    }

    fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        var extras = opts
        // flag 1: the input method grants read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }
            val inputContentInfoParcelable = inputContentInfo.unwrap() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoParcelable)
        }
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfo.linkUri)
            .setExtras(extras)
            .build()
        return ViewCompat.performReceiveContent(target as AppCompatEditText, payload) == null
    }

    override fun construct(): Any? {
        return when (kind) {
            11 -> ConstructorConstructor.q(target as String)
            else -> ConstructorConstructor.e(target as Class<*>)
        }
    }

    fun onBillingResult(billingResult: BillingResult, list: List<*>?) {
        val responseCode = billingResult.responseCode
        val action = target as PurchaseRequestAction
        action.listener.onResult(action.params, list, responseCode)
    }

    fun onDataReceived(map: Map<String?, Any?>) {
        StringDecoder.decode("", "")
        Objects.toString(map)
        if (map[StringDecoder.decode("", "")] != StringDecoder.decode("", "")) {
            val value = map[StringDecoder.decode("", "")]
            if (value != null) {
                val text = value.toString()
                LocalStore.store.putString(GeneralHelpers.concat("", "", text, "", ""), text)
            }
        }
        // keep only entries whose key and value are both present
        val pairs = ArrayList<Pair<String, Any>>()
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            val pair = if (key != null && value != null) Pair(key, value) else null
            if (pair != null) {
                pairs.add(pair)
            }
        }
        val data = pairs.toMap()
        if (!data.isEmpty()) {
            (target as DataCallback).invoke(data)
        }
    }

    override fun execute(): Any? {
        return (target as EventStore).cleanUp()
    }

    override fun handle(provider: Provider<Any?>) {
        RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val activity = target as StationMapActivity
        if (!activity.cameraMoved) {
            val tag = marker.tag
            if (tag is ItemMarkerTag) {
                val itemTag = marker.tag as? ItemMarkerTag
                if (itemTag != null && itemTag.key != activity.selectedKey) {
                    // marker keys are built as "<id>_<latitude>_<longitude>"
                    val item = activity.items?.firstOrNull {
                        it.id.toString() + "_" + it.latitude + "_" + it.longitude == itemTag.key
                    }
                    if (item != null) {
                        activity.focusItem(item, marker)
                    }
                }
            } else if (tag is MarkerTag) {
                val markers = activity.markerRenderer.markers
                if (markers != null) {
                    val clickedMarker = markers.firstOrNull { it.tag == tag }
                    if (clickedMarker != null) {
                        if (activity.binding.timeline.visibility == View.VISIBLE) {
                            val timeline = activity.timeline
                            val progress = tag.value
                            if (timeline.frames == null) {
                                return false
                            }
                            timeline.animator?.cancel()
                            timeline.progress = progress
                            timeline.updateFrame(progress)
                            return false
                        }
                        activity.showMarkerInfo(clickedMarker)
                    }
                    return false
                }
            }
        }
        return false
    }

    override fun onPaidEvent(value: AdValue) {
        val adapter = target as InterstitialAdapter
        if (adapter.adSourceId.length == 0) {
            adapter.adSourceId =
                adapter.interstitialAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: ""
        }
        val info = AdNetworkMapping.convert(value, adapter.paidHelper)
        if (adapter.dataValue > 1e-09 && AdUtils.toEcpm(info.amount) != adapter.ecpmValue) {
            RevenueCache.report(info.amount, adapter.adUnitId)
        }
        adapter.onPaid(info)
    }

    override fun onSuccess(result: Any?) {
        (target as UpdateActionHandler).invoke(result)
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        AnalyticsDeferredProxy.c(target as AnalyticsDeferredProxy, handler)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        return Utils.d(target as TaskCompletionSource<Any?>, task)
    }
}
