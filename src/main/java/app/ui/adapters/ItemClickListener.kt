package app.ui.adapters

import android.view.View
import app.alert.ChatTarget

/** Row tap of an [ItemListAdapter]: hands the row's chat target to the adapter's handler. */
class ItemClickListener(val adapter: ItemListAdapter, val item: ChatTarget) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.handler.invoke(item)
    }
}
