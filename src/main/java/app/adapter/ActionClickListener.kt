package app.adapter

import android.view.View
import app.ui.adapters.ActionAdapter
import app.weather.HeaderText

/**
 * Shared click listener whose behaviour is selected by [kind] (missing from the tree, written from its callers).
 * Kind 2: a row of [ActionAdapter] ([target]) tapped, handing the adapter's callback its entry ([value]).
 */
class ActionClickListener(val kind: Int, val target: Any?, val value: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> (target as ActionAdapter).callback.invoke(value as HeaderText)
        }
    }
}
