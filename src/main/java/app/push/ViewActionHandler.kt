/*
 * Dispatches on kind: kinds 0 and 1 fill a RemoteViews and return Unit, kind 2 returns a copied
 * list state, and any other kind toggles a city-list place.
 */
package app.push

import android.widget.RemoteViews
import app.citylist.CityListIntent
import app.model.LiveForecasts
import app.weather.viewmodel.ListState
import app.ui.adapters.CityListAdapter
import app.weather.Place
import app.weather.PlaceItem

class ViewActionHandler(
    val kind: Int,
    val first: Any,
    val second: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // The details are applied after the content binder, so they win on any view both set.
            0 -> {
                val views = (p1 as RemoteViews)
                (first as ContentBinder).invoke(views)
                (second as DetailViewUpdater).applyToViews(views)
                return Unit
            }

            1 -> {
                val views = (p1 as RemoteViews)
                val payload = first as BaseNotificationWorker.SimplePayload
                views.setImageViewResource(2131362959, payload.id)
                views.setTextViewText(2131363805, payload.title)
                views.setTextViewText(2131363765, payload.text)
                views.setTextViewText(2131363715, payload.channel)
                views.setTextViewText(2131363723, second as String)
                return Unit
            }

            // Builds a new state with the place from first and the forecasts from second, using an
            // empty list when second or its forecasts are null.
            2 -> {
                val state = (p1 as ListState)
                val items = (second as LiveForecasts?)?.forecasts ?: emptyList()
                return state.copy(
                    location = first as Place,
                    days = items
                )
            }

            else -> {
                val owner = (first as CityListAdapter).owner
                val item = second as PlaceItem
                val activity = owner.activity

                // The flag is set before the toggle is sent, so it is already true when the view
                // model receives it.
                activity.closeRequested = true
                activity.getViewModel().send(CityListIntent.Toggle(item))
                return Unit
            }
        }
    }
}
