/*
 * Packs seven small callbacks into one function object. The selector picks a branch in invoke, and
 * first and second carry that branch's data, cast to the expected type only when it runs. Kinds 0
 * to 2 fill a RemoteViews. Kind 3 builds a WidgetState from a Place and an optional
 * ForecastResponse. Kinds 4 to 6 open screens or move a map camera. A selector paired with the
 * wrong argument types fails with ClassCastException at invoke time, and any selector outside 0 to
 * 6 returns Unit.
 */
package app.push

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.widget.RemoteViews
import app.concurrent.StringDecoder
import app.ads2.DispatchAdapter
import app.weather.Place
import app.widget.WidgetState
import com.seldetix.noaa.ui.ixvatix.IxvatixActivity
import app.map.station.StationMapActivity
import app.radar.RadarActivity2
import com.google.android.gms.maps.GoogleMap
import homecard.HomeCardTopDefaultView
import homecard.ImageCardView
import app.weather.ForecastResponse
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
                // Both updaters write to the same RemoteViews, but they touch separate view ids,
                // so running the info updater first does not affect what the menu updater sets.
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
                val alert = first as DetailedNotificationWorker.DetailedPayload
                views.setImageViewResource(2131362959, alert.id)
                views.setTextViewText(2131363805, alert.title)
                views.setTextViewText(2131363789, alert.text)
                views.setTextViewText(2131363765, alert.place)
                views.setTextViewText(2131363715, alert.time)
                views.setTextViewText(2131363723, second as String)
                return Unit
            }
            3 -> {
                val state = p1 as WidgetState
                // A null forecast gives null current conditions and an empty daily list, so the
                // new state is still built.
                val forecast = second as ForecastResponse?
                val settings: CurrentConditions2? = forecast?.current
                val items = forecast?.daily ?: emptyList()
                return WidgetState(first as Place, settings, items)
            }
            4 -> {
                val s = StringDecoder.decode("", "")
                val activity = first as AppCompatActivity
                val id = (second as ImageCardView).callbacks.id
                IxvatixActivity.start(activity, id)
                return Unit
            }
            5 -> {
                val s = DispatchAdapter.checkViewAndConcat("", "", p1 as View, "", "")
                val point = first as CachedPoint
                // The leading "" makes this string concatenation; for example, year 1, basin 2 and
                // gov 3 give "1_2_3".
                val s1 = "" + point.year + "_" + point.basinId + "_" + point.govId
                val home = second as HomeCardTopDefaultView
                // The activity is taken from the card view's context, so that view must sit inside
                // an AppCompatActivity or this cast throws.
                val activity = home.context as AppCompatActivity
                val id = home.location.id
                StationMapActivity.start(activity, id, s1)
                return Unit
            }
            6 -> {
                val frames = (first as RadarActivity2).frames
                frames.focusCamera(second as GoogleMap, true)
                return Unit
            }
            // Cut: nothing creates kind 7: an ItemListAdapter with onItemClick(Marker2), which no ItemListAdapter here has.
            else -> return Unit
        }
    }
}
