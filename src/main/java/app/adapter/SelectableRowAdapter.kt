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

class SelectableRowAdapter(initCount: Int) : Y1.d_2<ForecastItem>(initCount) {
    var defaultIndex = 0
    var mode = 0
    var selectedPosition = 0

    override fun j(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(context).inflate(2131558846, parent, false)
        // Id of the child view being looked up; reported if it is missing from the layout.
        var missingId = 2131362950
        val imageView: AppCompatImageView? = ViewBindings.findChildViewById(viewHolder, 2131362950)
        if (imageView != null) {
            missingId = 2131362972
            val chevron: AppCompatImageView? = ViewBindings.findChildViewById(viewHolder, 2131362972)
            if (chevron != null) {
                val linearLayout = viewHolder as LinearLayout
                missingId = 2131363755
                val titleText: TextView? = ViewBindings.findChildViewById(viewHolder, 2131363755)
                if (titleText != null) {
                    missingId = 2131363785
                    val subtitleText: AppCompatTextView? = ViewBindings.findChildViewById(viewHolder, 2131363785)
                    if (subtitleText != null) {
                        missingId = 2131363804
                        val detailText: TextView? = ViewBindings.findChildViewById(viewHolder, 2131363804)
                        if (detailText != null) {
                            val binding = RowBinding(linearLayout, imageView, chevron, linearLayout, titleText, subtitleText, detailText)
                            return RowHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException(StringDecoder.e("", "") + viewHolder.resources.getResourceName(missingId))
    }

    class RowHolder(val binding: RowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun h(holder: RecyclerView.ViewHolder, position: Int, item: ForecastItem?) {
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
                binding.check.setImageResource(2131232059)
                binding.detail.visibility = 8
            }
            if (this.mode == 0 && position == this.defaultIndex) {
                binding.check.setImageResource(2131232060)
                binding.detail.text = item.icon
                binding.detail.visibility = View.VISIBLE
            }
            binding.row.setOnClickListener(ResultCoroutine(this, position))
        }
    }
}
