package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemListAdapter
import app.listener.OnItemSelectedListener
import app.window.dpToPx
import decor.DividerDecoration

class ItemListPopup(
    val context: Context,
    items: ArrayList<*>,
    val listener: OnItemSelectedListener
) : PopupWindow(context) {

    init {
        val view = LayoutInflater.from(context).inflate(2131559049, null)
        this.contentView = view

        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.isOutsideTouchable = true
        this.isFocusable = true

        val recyclerView = view.findViewById<RecyclerView>(2131363443)!!
        recyclerView.itemAnimator = null
        val dividerSizePx = dpToPx(10.0f).toInt()
        val dividerColor = ContextCompat.getColor(recyclerView.context, 2131100526)
        val divider = DividerDecoration(recyclerView.context, dividerSizePx, dividerColor)
        recyclerView.addItemDecoration(divider)

        val adapter = ItemListAdapter(items)
        adapter.onItemClick = { item ->
            listener.onItemSelected(item)
            if (this@ItemListPopup.isShowing) {
                this@ItemListPopup.dismiss()
            }
        }
        recyclerView.adapter = adapter
    }
}
