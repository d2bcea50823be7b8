/*
 * Routes callbacks from several sources (ready events, list item clicks, purchase queries,
 * conversion data and task success) to a single target object fixed at construction. Each callback
 * casts that target to the type it expects and forwards the event. The kind value is read only in
 * onItemClick, where it chooses between a rating dialog, a map fragment and a city-search
 * activity.
 */
package app.billing

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseAdapter2
import inform.Analytics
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
import app.model.City
import app.prefs.LocalStore
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import java.util.Objects
import kotlinx.coroutines.launch
import telemetry.ConversionDataListener

/**
 * The target must match the callback that fires; any other type throws ClassCastException at the
 * cast.
 */
class ListenerAdapter(@JvmField val target: Any, @JvmField val kind: Int) : ReadyListener,
    BaseAdapter2.OnItemClickListener, PurchasesResponseListener, OnSuccessListener<Any?>, ConversionDataListener {

    override fun onReady(event: ReadyEvent) {
        val screen = target as ContentScreen
        // Launching in the screen's lifecycleScope means the reload is cancelled if the screen's
        // lifecycle is destroyed first.
        screen.lifecycleScope.launch { screen.reload() }
    }

    override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
        when (kind) {
            4 -> {
                val dialog = target as RatingDialogFragment
                // Positions are zero-based, so tapping the first star gives a rating of 1 and the
                // third gives 3.
                dialog.rating = position + 1
                dialog.updateStars()
            }
            5 -> {
                // A null item means no marker move and no intent.
                val point = adapter.getItemOrNull(position) as MapPoint?
                if (point != null) {
                    val fragment = target as MapFragment
                    // The marker is moved only if it exists, but the selection intent is sent
                    // either way.
                    fragment.destinationMarker?.setPosition(LatLng(point.latitude, point.longitude))
                    fragment.viewModelLazy.value.sendIntent(FindCityIntent.PointSelected(point))
                }
            }
            else -> {
                // Every kind other than 4 and 5 lands here, and the event is logged before the
                // item is checked.
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                val city = adapter.getItemOrNull(position) as City?
                if (city != null) {
                    val activity = target as FindCityActivity2
                    activity.lifecycleScope.launch { activity.selectCity(city) }
                }
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        val responseCode = billingResult.responseCode
        val action = target as PurchaseRequestAction
        // The request key is passed back with the list and code unchanged, whatever the response
        // code is.
        action.callback.onPurchasesUpdated(action.key, purchases, responseCode)
    }

    override fun onDataReceived(map: Map<String?, Any?>) {
        StringDecoder.decode("", "")
        Objects.toString(map)
        if (map[StringDecoder.decode("", "")] != StringDecoder.decode("", "")) {
            val value = map[StringDecoder.decode("", "")]
            if (value != null) {
                val text = value.toString()
                // The value's text is used both inside the key and as the stored value.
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
        // Null keys and values are dropped, so {a=1, b=null} becomes {a=1}, and a map with only
        // nulls reaches no call.
        val data = pairs.toMap()
        if (!data.isEmpty()) {
            // the target is a plain function of one argument (app.startup.ResultHandler for kind 13)
            @Suppress("UNCHECKED_CAST")
            (target as (Any?) -> Any?).invoke(data)
        }
    }

    override fun onSuccess(result: Any?) {
        // the target is app.push.UpdateActionHandler, a function of the task's result
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Unit).invoke(result)
    }
}
