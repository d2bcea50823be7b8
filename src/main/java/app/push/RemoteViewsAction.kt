package app.push

import android.view.View
import android.widget.RemoteViews
import app.concurrent.StringDecoder
import app.ads2.DispatchAdapter
import app.weather.Place
import app.widget.WidgetState
import com.google.android.gms.maps.GoogleMap
import com.seldetix.noaa.ui.ixvatix.IxvatixActivity
import com.seldetix.noaa.ui.typhone.TyphoneActivity
import homecard.HomeCardTopDefaultView
import homecard.ImageCardView
import app.ui.adapters.ItemListAdapter
import app.weather.ForecastResponse
import app.weather.Marker2
import app.radar.RadarActivity2
import app.model.CachedPoint
import app.model.CurrentConditions2

class RemoteViewsAction(
    val selector: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> {
                val views = p1 as RemoteViews
                (first as WidgetInfoUpdater).updateViews(views)
                (second as WidgetMenuUpdater).updateViews(views)
                return Unit
            }
            1 -> {
                val views = p1 as RemoteViews
                views.setTextViewText(2131363708, first as String)
                views.setTextViewText(2131363778, second as String)
                return Unit
            }
            2 -> {
                val views = p1 as RemoteViews
                val alert = first as LocationInfo.AlertResult
                views.setImageViewResource(2131362959, alert.icon)
                views.setTextViewText(2131363805, alert.title)
                views.setTextViewText(2131363789, alert.subtitle)
                views.setTextViewText(2131363765, alert.detail)
                views.setTextViewText(2131363715, alert.footer)
                views.setTextViewText(2131363723, second as String)
                return Unit
            }
            3 -> {
                val state = p1 as WidgetState
                val forecast = second as ForecastResponse?
                val settings: CurrentConditions2? = forecast?.currentConditions
                val items = forecast?.days ?: emptyList()
                return WidgetState(first as Place, settings, items)
            }
            4 -> {
                val s = StringDecoder.decode("", "")
                val activity = first as g.d_2
                val id = (second as ImageCardView).callbacks.currentId()
                IxvatixActivity.launcher.start(activity, id)
                return Unit
            }
            5 -> {
                val s = DispatchAdapter.checkViewAndConcat("", "", p1 as View, "", "")
                val point = first as CachedPoint
                val s1 = point.name + "_" + point.latKey + "_" + point.lonKey
                val home = second as HomeCardTopDefaultView
                val activity = home.context as g.d_2
                val id = home.location.id
                TyphoneActivity.launcher.start(activity, id, s1)
                return Unit
            }
            6 -> {
                val frames = (first as RadarActivity2).frames
                frames.focusCamera(second as GoogleMap, true)
                return Unit
            }
            else -> {
                (first as ItemListAdapter).onItemClick(second as Marker2)
                return Unit
            }
        }
    }
}
