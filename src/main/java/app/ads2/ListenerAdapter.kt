package app.ads2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.EventTracker
import app.findcity.FindCityActivity2
import app.city.SelectCityCoroutine
import app.model.CityItem
import ixvatix.IxvatixActivity2
import ixvatix.ScrollToMarkerCoroutine
import app.base.BaseAdapter2
import app.util.CommonUtils
import com.applovin.impl.g4_2
import com.applovin.impl.h3_2
import com.applovin.impl.j3_2
import com.applovin.impl.sdk.c_2
import com.applovin.impl.sdk.d_2
import com.facebook.ads.AudienceNetworkAds
import com.google.android.datatransport.Transformer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Constructor
import kotlinx.coroutines.launch

class ListenerAdapter(
    private val target: Any?
) : AudienceNetworkAds.InitListener,
    GoogleMap.OnMarkerClickListener,
    BaseAdapter2.OnItemClickListener,
    g4_2.b_2,
    h3_2.a_2,
    c_2.b_2,
    Continuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    ObjectConstructor<Any?> {

    override fun a(value: Any?): Any? = j3_2.c(target as Long?, value as Long?)

    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        val success = result.isSuccess
        val callback = target as AdNetworkAdapter.InitCallback
        if (success) {
            try {
                callback.onInitSuccess()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            callback.onInitFailure(result.message)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val position = try {
            marker.tag as Int
        } catch (e: Exception) {
            return false
        }
        (target as IxvatixActivity2).let { activity ->
            activity.adapter.selectItem(position, false)
            activity.lifecycleScope.launch(block = ScrollToMarkerCoroutine(activity, position, null))
        }
        return false
    }

    override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
        EventTracker.logEvent(CommonUtils.decode("", ""), null)
        (adapter.getItemOrNull(position) as CityItem?)?.let { item ->
            (target as FindCityActivity2).let { activity ->
                activity.lifecycleScope.launch(block = SelectCityCoroutine(activity, item, null))
            }
        }
    }

    override fun apply(obj: Any?): Any? = EventGDTLogger.a(target as EventGDTLogger, obj as SessionEvent)

    override fun then(task: Task<Any?>): Any? =
        SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)

    override fun a(event: c_2.a_2) {
        d_2.b(target as d_2, event)
    }

    override fun a(flag: Boolean, first: Any?, second: Any?) {
        g4_2.d(target as g4_2.a_2, flag, first, second)
    }

    override fun construct(): Any? = ConstructorConstructor.s(target as Constructor<*>)
}
