/*
 * Renders ForecastItem rows with a leading icon, label and summary, plus a check image and detail
 * text on highlighted rows. A row is highlighted when it is selectedPosition, or when mode is 0
 * and it is defaultIndex. Clicking a row stores its position and rebinds every row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RowBinding
import app.concurrent.StringDecoder
import app.weather.ForecastItem

class SelectableRowAdapter(initCount: Int) : app.base.BaseAdapter2<ForecastItem, RecyclerView.ViewHolder>(initCount) {
    /**
     * Only used when mode is 0.
     */
    var defaultIndex = 0
    var mode = 0
    /**
     * Starts at 0, so the first row is highlighted unless the caller changes it.
     */
    var selectedPosition = 0

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RowHolder(RowBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class RowHolder(val binding: RowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: ForecastItem?) {
        val binding = (holder as RowHolder).binding
        if (item != null) {
            binding.leadIcon.setImageResource(item.code)
            binding.label.text = item.label
            binding.summary.text = item.summary
            if (this.selectedPosition == position) {
                binding.check.setImageResource(2131232060)
                binding.detail.text = item.icon
                binding.detail.visibility = View.VISIBLE
            } else {
                // 8 is View.GONE, so an unselected row's detail text takes no space.
                binding.check.setImageResource(2131232059)
                binding.detail.visibility = 8
            }
            // This check runs after the selection branch, so the default row stays checked even
            // after another row is clicked, and two rows can then show detail text.
            if (this.mode == 0 && position == this.defaultIndex) {
                binding.check.setImageResource(2131232060)
                binding.detail.text = item.icon
                binding.detail.visibility = View.VISIBLE
            }
            // The listener captures the position from bind time, and notifyDataSetChanged rebinds
            // all rows so the previously selected row is cleared.
            binding.row.setOnClickListener { selectedPosition = position; notifyDataSetChanged() }
        }
    }
}
