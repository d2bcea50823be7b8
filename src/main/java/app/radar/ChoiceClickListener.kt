package app.radar

import android.view.View
import app.ui.adapters.ChoiceAdapter

/** Row tap of a [ChoiceAdapter]: hands the tapped position to the adapter's callback. */
class ChoiceClickListener(val position: Int, val kind: Int, val adapter: ChoiceAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.callback.invoke(position)
    }
}
