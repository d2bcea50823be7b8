package quakelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter2
import domain.Earthquake

/**
 * The earthquake list of the earthquake screen: title and magnitude of each quake; the row at [selectedIndex]
 * is shown selected. A tap on a row's second line goes to [onActionClick].
 */
class LocationAdapter(mode: Int) : BaseAdapter2<Earthquake, RecyclerView.ViewHolder>(mode) {

    var selectedIndex = -1

    var onActionClick: ((View, Int) -> Unit)? = null

    /** Marks the row at [position] selected, whether it was picked on the list ([fromList]) or on the map. */
    fun selectItem(position: Int, fromList: Boolean) {
        val previous = selectedIndex
        selectedIndex = position
        if (previous >= 0) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        ) {}

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Earthquake?) {
        val quake = item ?: return
        holder.itemView.isSelected = position == selectedIndex
        holder.itemView.findViewById<TextView>(android.R.id.text1)!!.text = quake.title
        val detail = holder.itemView.findViewById<TextView>(android.R.id.text2)!!
        detail.text = quake.magnitude?.toString()
        detail.setOnClickListener { view -> onActionClick?.invoke(view, holder.bindingAdapterPosition) }
    }
}
