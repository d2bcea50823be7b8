/*
 * Builds a card with a map section and a text view under an expandable header. An ExpandableItem
 * presenter and a MapController are tied to the same Place, and each receives a ScreenFactory with
 * code 2 for this card as its action.
 */
package homecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.adapter2.ExpandableItem
import app.badweather.ScreenFactory
import app.concurrent.StringDecoder
import app.weather.Place
import databinding.ExpandableItemBinding
import databinding.MapBinding
import databinding.TextCardBinding
import inform.Analytics
import app.map.MapController

class TextCardView(
  context: Context,
  val data: Place,
) : BaseHomeCardView(context, null, 0) {

  val binding: TextCardBinding

  val presenter: ExpandableItem

  val mapController: MapController

  init {
    val view = LayoutInflater.from(context).inflate(2131558888, this, false)
    addView(view)
    val mapView = ViewBindings.findChildViewById<View>(view, 2131362675)
      ?: throw missingViewException(view, 2131362675)
    val map = MapBinding.bind(mapView)
    val headerView = ViewBindings.findChildViewById<View>(view, 2131362698)
      ?: throw missingViewException(view, 2131362698)
    val header = ExpandableItemBinding.bind(headerView)
    // The root cast assumes the layout's top view is a LinearLayout, and that view fills two slots
    // of the binding.
    val layout = view as LinearLayout
    val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363723)
      ?: throw missingViewException(view, 2131363723)
    binding = TextCardBinding(layout, map, header, layout, textView)

    val cardTitle = context.getString(2131952425)
    presenter = ExpandableItem(context, this, binding, data, 2, cardTitle, ScreenFactory(this, 2) as () -> Unit)
    mapController = MapController(context, data, 7, true, map, ScreenFactory(this, 2))
    presenter.bindView(header)

    // Tracked in init, so each new card records one event whether or not it is ever shown.
    Analytics.track(StringDecoder.decode("", ""), null)
  }
}
