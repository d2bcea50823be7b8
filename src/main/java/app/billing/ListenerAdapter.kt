package app.billing

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseAdapter2
import inform.Analytics
import app.callbacks.DataCallback
import codec.StringTemplate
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
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnSuccessListener
import java.util.Objects
import kotlinx.coroutines.launch

class ListenerAdapter(@JvmField val target: Any, @JvmField val kind: Int) : ReadyListener,
    BaseAdapter2.ClickListener, OnSuccessListener<Any?>, GoogleMap.OnMarkerClickListener {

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
                LocalStore.store.putString(StringTemplate.build("", "", text, "", ""), text)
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

    override fun onSuccess(result: Any?) {
        (target as UpdateActionHandler).invoke(result)
    }
}
