/*
 * Shows each alert as a row with its title above its content. kind is passed unchanged to the base
 * adapter, and a null item leaves the row as it was. Each holder inflates the text_pair layout and
 * binds it right away.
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
import com.seldetix.noaa.R
import databinding.TextPairBinding
import app.model.AlertItem
import app.concurrent.StringDecoder

class TextPairAdapter2(kind: Int) : BaseAdapter2<AlertItem, TextPairAdapter2.TextPairViewHolder>(kind) {

    override fun bindViewHolder(holder: TextPairViewHolder, position: Int, alert: AlertItem?) {
        val binding = holder.binding
        if (alert != null) {
            binding.secondaryText.text = alert.content
            binding.primaryText.text = alert.title
        }
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): TextPairViewHolder =
        TextPairViewHolder(parent)

    class TextPairViewHolder(container: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(container.context).inflate(R.layout.text_pair, container, false)
    ) {
        @JvmField
        val binding: TextPairBinding = TextPairBinding.bind(itemView)
    }
}
