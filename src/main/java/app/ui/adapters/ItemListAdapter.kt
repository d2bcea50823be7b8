/*
 * Lists ChatTarget items in spinner_item rows, each labelled with a reworked form of the item's
 * name. Binding lowercases the name and replaces every occurrence of a decoded pattern with a
 * space. A tap on the row goes to an ItemClickListener holding this adapter and the item.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ads2.ClickDispatcher
import app.alert.ChatTarget
import app.concurrent.StringDecoder

class ItemListAdapter(val items: List<ChatTarget>, val handler: ClickDispatcher) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.spinner_item, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val spinnerItemViewHolder = holder as ItemViewHolder
        val item = items[position]
        // Lowercasing runs first, so the case-sensitive replacement is matched against the
        // lowercased name rather than the original.
        spinnerItemViewHolder.label.text =
            item.name.lowercase().replace(StringDecoder.decode("", ""), " ")
        spinnerItemViewHolder.container.setOnClickListener(ItemClickListener(this, item))
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.requireViewById(R.id.spinner_item_label)
        val container: LinearLayout = itemView.requireViewById(R.id.item_container)
    }
}
