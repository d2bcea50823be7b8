package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.weather.Marker2

/**
 * The feedback form's options (missing from the tree, written from its callers: FeedbackProduckInfoActivity
 * hands it the options through `app.ads2.ViewClickHandler` kind 15 (`setItems`); a tapped option is ticked or unticked).
 */
class FeedbackOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Marker2> = emptyList()
        private set

    fun setItems(list: List<*>) {
        items = list.filterIsInstance<Marker2>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.choice_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as OptionViewHolder
        val item = items[position]
        vh.label.text = item.text
        vh.checkIcon.visibility = if (item.checked) View.VISIBLE else View.GONE
        vh.container.setOnClickListener {
            item.checked = !item.checked
            notifyItemChanged(position)
        }
    }

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.requireViewById(R.id.choice_item_label)
        val container: LinearLayout = view.requireViewById(R.id.item_container)
        val checkIcon: AppCompatImageView = view.requireViewById(R.id.check_icon)
    }
}
