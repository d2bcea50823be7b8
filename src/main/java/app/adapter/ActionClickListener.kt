package app.adapter

import android.view.View
import app.ui.adapters.ActionAdapter

/** Row tap of the action lists, chosen by kind: kind 2 hands an [ActionAdapter] row's entry to the adapter's callback. */
class ActionClickListener(val kind: Int, val target: Any, val item: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as ActionAdapter).callback.invoke(item)
            // kind 1 (the home header's alert button) is made only by a cut branch of app.ads2.ClickDispatcher
            else -> Unit
        }
    }
}
