package homecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.concurrent.StringDecoder
import databinding.LatestFetchContinuation
import model.AlertEnvelope

class CountCardView(
  context: Context,
) : BaseHomeCardView(context, null, 0) {

  val binding: LatestFetchContinuation

  init {
    val view = LayoutInflater.from(context).inflate(2131558889, this, false)
    addView(view)
    if (view == null) {
      throw NullPointerException(StringDecoder.decode("", ""))
    }
    val layout = view as FrameLayout
    binding = LatestFetchContinuation(layout)
    layout.visibility = View.VISIBLE
  }

  fun setCurrentData(envelope: AlertEnvelope?) {
    val root = binding.root
    val placeCount = envelope?.current?.count?.toInt() ?: 0
    root.visibility = if (placeCount <= 0) View.GONE else View.VISIBLE
  }
}
