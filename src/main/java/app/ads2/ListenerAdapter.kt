package app.ads2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.findcity.FindCityActivity2
import app.model.City
import ixvatix.IxvatixActivity2
import ixvatix.ScrollToMarkerCoroutine
import app.base.BaseAdapter2
import app.concurrent.StringDecoder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import inform.Analytics
import kotlinx.coroutines.launch

class ListenerAdapter(
    private val target: Any?
) : GoogleMap.OnMarkerClickListener,
    BaseAdapter2.OnItemClickListener {

    // cut (SDK-internal, no app code makes them): the Meta Audience Network init listener of the mediation's network
    // adapter (AudienceNetworkAds.InitListener), AppLovin internals (h3_2.a_2, g4_2.b_2, sdk.c_2.b_2), Firebase
    // Sessions' GDT transformer, Crashlytics' SessionReportingCoordinator continuation and Gson's internal
    // ObjectConstructor; none of these SDKs' internal classes is in the build.

    override fun onMarkerClick(marker: Marker): Boolean {
        val position = try {
            marker.tag as Int
        } catch (e: Exception) {
            return false
        }
        (target as IxvatixActivity2).let { activity ->
            activity.adapter.selectItem(position, false)
            activity.lifecycleScope.launch { ScrollToMarkerCoroutine(activity, position).scrollToMarker() }
        }
        return false
    }

    override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
        Analytics.logEvent(StringDecoder.decode("", ""), null)
        (adapter.getItemOrNull(position) as City?)?.let { item ->
            (target as FindCityActivity2).let { activity ->
                activity.lifecycleScope.launch { activity.selectCity(item) }
            }
        }
    }
}
