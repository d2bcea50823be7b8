/*
 * Shows one fixed row of privacy description text, whatever the data list holds. countItems always
 * returns 1, and bindViewHolder ignores both position and item. The holder's binding is built by
 * hand from text_row and throws when the label view is absent.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseAdapter2
import app.concurrent.StringDecoder
import app.databinding.TextRowBinding
import com.seldetix.noaa.R

class SingleItemAdapter() : BaseAdapter2<Unit, RecyclerView.ViewHolder>(0) {
    /**
     * Returns 1 even for an empty list, so the row appears with no data; this works because
     * bindViewHolder never reads item.
     */
    override fun countItems(items: List<Unit>): Int {
        return 1
    }

    override fun createViewHolder(
        parent: Context,
        container: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(container.context).inflate(R.layout.text_row, container, false)
        val label = ViewBindings.findChildViewById<TextView>(view, R.id.label)
        // Fails fast, putting the label's resource name at the end of the NullPointerException
        // message.
        if (label == null) {
            val resourceName = view.resources.getResourceName(R.id.label)
            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
        }
        // The root is cast to LinearLayout, so text_row must have a LinearLayout root.
        val singleItemBinding = TextRowBinding(view as LinearLayout, label)
        return SingleItemViewHolder(singleItemBinding)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Unit?
    ) {
        val vh = holder as SingleItemViewHolder
        // The text comes from string resources through the base class context on every bind.
        vh.binding.label.setText(context.getString(R.string.privacy_description))

    }

    inner class SingleItemViewHolder(val binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root)
}
