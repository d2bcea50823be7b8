/*
 * Binds one row of a card's detail list: an icon, a label and a value, with the icon's rotation
 * derived from the row's weight.
 */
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
import app.base.BaseAdapter2
import databinding.DetailRowBinding

class DetailRowAdapter : BaseAdapter2<InfoRow, DetailRowAdapter.DetailRowViewHolder>() {
    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DetailRowViewHolder {
        return DetailRowViewHolder(DetailRowBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun bindViewHolder(
        holder: DetailRowViewHolder,
        position: Int,
        item: InfoRow?
    ) {
        // A null item leaves the recycled views as they were.
        if (item != null) {
            // A zero weight resets the rotation to 0 so a recycled view drops an earlier angle.
            // Any other weight is offset by 180 degrees: a weight of 45.0 gives 225, and -30.0
            // gives 150.
            if (item.weight != 0.0) {
                holder.binding.icon.rotation = 180f + item.weight.toFloat()
            } else {
                holder.binding.icon.rotation = 0f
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
