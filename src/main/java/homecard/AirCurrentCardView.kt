/*
 * Builds a home card that shows current air quality under an expandable header driven by an
 * ExpandableItem presenter. The init block inflates the layout and binds its children, throwing if
 * a required child is missing. showData, also run from onReset, fills the card only once a
 * timestamp and AirData are both set and the UI is shown; it then hides the progress bar and
 * reveals the data view.
 */
package homecard

import airquality.AirData
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import app.adapter2.ExpandableItem
import app.ads2.ContextActionTask
import app.concurrent.StringDecoder
import app.weather.Place
import app.window.ViewUtils
import com.seldetix.noaa.ui.main.homecard.AirCurrentView
import databinding.AirCardBinding
import databinding.ExpandableItemBinding
import inform.Analytics

class AirCurrentCardView(
  context: Context,
  data: Place,
) : BaseHomeCardView(context, null, 0) {

  var timestamp: Long? = null

  var airData: AirData? = null

  val binding: AirCardBinding

  val presenter: ExpandableItem

  init {
    // Inflated with attachToParent false, so it is added by hand on the next line; the root is
    // later cast to LinearLayout.
    val view = LayoutInflater.from(context).inflate(2131558886, this, false)
    addView(view)
    val airCurrentView = ViewBindings.findChildViewById<AirCurrentView>(view, 2131361889)
      ?: throw missingViewException(view, 2131361889)
    val headerView = ViewBindings.findChildViewById<View>(view, 2131362698)
      ?: throw missingViewException(view, 2131362698)
    val header = ExpandableItemBinding.bind(headerView)
    val layout = view as LinearLayout
    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363399)
      ?: throw missingViewException(view, 2131363399)
    binding = AirCardBinding(layout, airCurrentView, header, layout, progressBar)

    val cardTitle = context.getString(2131952504)
    // The lambda runs a ContextActionTask with code 2 for this card each time the presenter
    // invokes it.
    presenter = ExpandableItem(context, this, binding, data, 5, cardTitle, { ContextActionTask(2, context, this).invoke() })
    presenter.bindView(header)
  }

  override fun onReset() {
    showData()
  }

  fun showData() {
    // All three guards must pass; with no timestamp, no air data or the UI not shown, the progress
    // bar stays visible and nothing is bound.
    val lastTimestamp = timestamp ?: return
    val air = airData ?: return
    if (!uiShown) return

    Analytics.track(StringDecoder.decode("", ""), null)

    // The listener captures the timestamp read above, so a later change to timestamp takes effect
    // only after showData runs again.
    ViewUtils.setClickAction(binding.container, AirClickListener(this, lastTimestamp))
    binding.progressBar.visibility = View.GONE
    binding.airCurrentView.visibility = View.VISIBLE
    binding.airCurrentView.setData(air)
    presenter.bindExpanded(binding.header)
  }
}

// Error raised when an inflated card layout lacks a required child view.
internal fun missingViewException(view: View, id: Int): NullPointerException {
  // getResourceName throws if the id is unknown; otherwise the name is appended to the message to
  // identify the missing child.
  val resourceName = view.resources.getResourceName(id)
  return NullPointerException(StringDecoder.decode("", "") + resourceName)
}
