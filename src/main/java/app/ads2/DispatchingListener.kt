package app.ads2

import android.view.View
import androidx.core.widget.NestedScrollView
import app.base.BaseAdapter2
import app.databinding.HomeCityBinding
import domain.Earthquake
import app.concurrent.StringDecoder
import app.concurrent.SwitchRunnable
import app.dialog.ItemListPopup
import app.home.HomeCityFragment
import app.weather.Marker2
import app.window.ViewUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import ixvatix.IxvatixActivity2

// One listener type shared by several callers; kind picks the behaviour where an interface has more than one.
public final class DispatchingListener(
    val owner: Any?,
    val kind: Int
) : BaseAdapter2.OnItemClickListener {

    // cut (SDK-internal, no app code makes them): AppLovin's native-ad and ad-object functions (Function.apply),
    // Google datatransport's WorkInitializer critical section, the AdMob app-open adapter's paid-event listener of the
    // mediation (OnPaidEventListener, app.ads2.AppOpenAdapter), Vungle's AndroidPlatform app-set-id listener and
    // Firebase Remote Config's fetch continuations; none of these SDKs' internal classes is in the build.

    // The scroll-stop hook of the home city page (NestedScrollView's listener in the bundled AndroidX copy); the page's
    // OnScrollChangeListener (HomeCityFragment) hands each scroll on to it.
    fun onScrollStop(view: NestedScrollView) {
        val fragment = owner as HomeCityFragment
        if (fragment.isResumed) {
            fragment.updateCardVisibility()
        } else {
            (fragment.binding as HomeCityBinding?)?.contentView?.post(SwitchRunnable(fragment, 16))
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
                            .title(eq.title)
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
}
