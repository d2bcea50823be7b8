/*
 * Binds a list of HeaderText entries to spinner_item rows, one row per entry in list order. Each
 * row shows the entry's title. Its container gets an ActionClickListener built from the constant
 * 2, this adapter and that entry, so a tap carries the adapter and the tapped entry rather than a
 * position.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ads2.ClickActionHandler
import app.adapter.ActionClickListener
import app.weather.HeaderText

class ActionAdapter(val entries: ArrayList<HeaderText>, val callback: ClickActionHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.spinner_item, parent, false)
        return ActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one view type exists, so every holder reaching here was made by onCreateViewHolder
        // and the cast holds.
        val actionViewHolder = holder as ActionViewHolder
        val entry = entries[position]
        actionViewHolder.label.text = entry.title
        actionViewHolder.container.setOnClickListener(ActionClickListener(2, this, entry))
    }


    inner class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.requireViewById(R.id.spinner_item_label)
        val container: LinearLayout = view.requireViewById(R.id.item_container)
    }
}
