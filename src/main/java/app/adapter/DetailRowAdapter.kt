package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.weather.InfoRow
import base.BaseAdapter2
import databinding.DetailRowBinding

class DetailRowAdapter : BaseAdapter2<InfoRow?, DetailRowBinding?, DetailRowAdapter.DetailRowViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DetailRowViewHolder {
        val rootView = LayoutInflater.from(context).inflate(
            2131558848, parent, false
        )
        // Resolve each child view; the first one missing is reported by its resource name.
        var missingId = 2131362950
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362950)
        if (icon != null) {
            missingId = 2131363755
            val label = ViewBindings.findChildViewById<TextView>(rootView, 2131363755)
            if (label != null) {
                missingId = 2131363785
                val value = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131363785)
                if (value != null) {
                    return DetailRowViewHolder(
                        DetailRowBinding(rootView as LinearLayout, icon, label, value)
                    )
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun onBindViewHolder(
        holder: DetailRowViewHolder,
        position: Int,
        item: InfoRow?
    ) {
        if (item != null) {
            if (item.weight != 0.0) {
                holder.binding.icon.rotation = 180f + item.weight.toFloat()
            }
            holder.binding.icon.setImageResource(item.iconRes)
            holder.binding.label.text = item.label
            holder.binding.value.text = item.value
        }
    }

    class DetailRowViewHolder(holder: DetailRowBinding) : RecyclerView.ViewHolder(
        holder.root
    ) {
        val binding: DetailRowBinding = holder
    }
}
