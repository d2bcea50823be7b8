package app.ui.adapters

import android.view.View
import app.alert.ChatTarget

/** A row of [ItemListAdapter] tapped (missing from the tree, written from its caller): hands the adapter's handler the row's item. */
class ItemClickListener(val adapter: ItemListAdapter, val item: ChatTarget) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.handler.invoke(item)
    }
}
