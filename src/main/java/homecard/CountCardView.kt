/*
 * Builds a card with a FrameLayout root that is shown only while the current weather yields a
 * positive count.
 */
package homecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.concurrent.StringDecoder
import app.model.LiveWeather
import databinding.CountCardBinding

class CountCardView(
  context: Context,
) : BaseHomeCardView(context, null, 0) {

  val binding: CountCardBinding

  init {
    val view = LayoutInflater.from(context).inflate(2131558889, this, false)
    addView(view)
    if (view == null) {
      throw NullPointerException(StringDecoder.decode("", ""))
    }
    val layout = view as FrameLayout
    binding = CountCardBinding(layout)
    layout.visibility = View.VISIBLE
  }

  fun setCurrentData(envelope: LiveWeather?) {
    val root = binding.root
    // Any null along envelope, current or icon gives 0, and any value of 0 or below hides the
    // root; the card starts visible from init.
    val placeCount = envelope?.current?.icon?.toInt() ?: 0
    root.visibility = if (placeCount <= 0) View.GONE else View.VISIBLE
  }
}
