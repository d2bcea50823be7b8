package handlers

import android.view.View
import app.adapter2.PagerItem

/** Click action of a card header; [kind] selects the action, [target] is what it acts on. */
class HeaderClickAction(val target: Any, val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        return when (kind) {
            // the pager card's "more" button runs its section's action
            12 -> (target as PagerItem).onClick.invoke()
            else -> Unit
        }
    }
}
