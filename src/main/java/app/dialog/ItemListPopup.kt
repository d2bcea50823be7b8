/*
 * This focusable popup lists arbitrary items in a RecyclerView, one line of text per row. The init
 * block inflates the layout, adds a divider decoration and installs an ItemListAdapter. A tap on a
 * row goes first to the caller's listener and then closes the popup. The adapter shows Marker2
 * items by their text and checked flag, and falls back to toString for any other item.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.weather.Marker2
import app.window.dpToPx
import decor.DividerDecoration

class ItemListPopup(
    val context: Context,
    items: ArrayList<*>,
    val listener: (Any?) -> Any?
) : PopupWindow(context) {

    init {
        val view = LayoutInflater.from(context).inflate(2131559049, null)
        this.contentView = view

        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With outside touches and focus enabled, standard PopupWindow handling lets a tap outside
        // the popup dismiss it.
        this.isOutsideTouchable = true
        this.isFocusable = true

        val recyclerView = view.findViewById<RecyclerView>(2131363443)!!
        // With no item animator, rebinding a row redraws it without change animations.
        recyclerView.itemAnimator = null
        val dividerSizePx = dpToPx(10.0f).toInt()
        val dividerColor = ContextCompat.getColor(recyclerView.context, 2131100526)
        val divider = DividerDecoration(recyclerView.context, dividerSizePx, dividerColor)
        recyclerView.addItemDecoration(divider)

        val adapter = ItemListAdapter(items)
        // The listener runs first, and dismiss is called only if the popup is still showing, since
        // the listener may already have closed it.
        adapter.onItemClick = { item ->
            listener.invoke(item)
            if (this@ItemListPopup.isShowing) {
                this@ItemListPopup.dismiss()
            }
        }
        recyclerView.adapter = adapter
    }

    /** The popup's rows: one line of text for each [Marker2]; a tap hands the item to [onItemClick]. */
    class ItemListAdapter(val items: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var onItemClick: ((Any?) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val textView = holder.itemView.findViewById<TextView>(android.R.id.text1)!!
            // Items that are not Marker2 show their toString(). A null item sets the text to null,
            // which leaves the row blank.
            textView.text = (item as? Marker2)?.text ?: item?.toString()
            // isSelected mirrors checked, so items that are not Marker2 are never marked selected.
            textView.isSelected = (item as? Marker2)?.checked == true
            // The click listener is replaced on every bind, so a recycled holder always reports
            // the item it currently shows.
            holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}
