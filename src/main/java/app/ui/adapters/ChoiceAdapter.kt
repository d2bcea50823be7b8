/*
 * Shows HeaderText entries as choice_item rows and marks the selected one with a check icon. The
 * selection is the index WeatherUnits.getUnitIndex returns for this adapter's key, compared with
 * each row's position. A tap sends the position, the constant 1 and this adapter to a
 * ChoiceClickListener.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.dialog.ClickActionHandler
import app.radar.ChoiceClickListener
import app.weather.HeaderText
import app.util3.WeatherUnits

class ChoiceAdapter(val entries: ArrayList<HeaderText>, val key: String, val callback: ClickActionHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return entries.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.choice_item, parent, false)
        return ChoiceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ChoiceViewHolder
        val entry = entries[position]
        itemViewHolder.label.text = entry.title
        // The index is looked up on every bind and not cached, so a rebound row reflects whatever
        // the lookup returns at that moment.
        val unitIndex = WeatherUnits.getUnitIndex(key)
        // For example, with an index of 1 and three entries, row 1 shows the icon and rows 0 and 2
        // hide it.
        if (unitIndex == position) {
            itemViewHolder.checkIcon.visibility = View.VISIBLE
        } else {
            // GONE must be set explicitly because a recycled holder can still carry VISIBLE from
            // the row it showed before.
            itemViewHolder.checkIcon.visibility = View.GONE
        }
        itemViewHolder.container.setOnClickListener(ChoiceClickListener(position, 1, this))
    }

    inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.requireViewById(R.id.choice_item_label)
        val container: LinearLayout = itemView.requireViewById(R.id.item_container)
        val checkIcon: AppCompatImageView = itemView.requireViewById(R.id.check_icon)
    }
}
