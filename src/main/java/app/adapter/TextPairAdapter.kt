package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseAdapter2
import databinding.TextPairBinding
import model.AlertItem
import text.StringCipher

class TextPairAdapter2(kind: Int) : BaseAdapter2<AlertItem, TextPairAdapter2.TextPairViewHolder>(kind) {

    override fun bindItem(holder: TextPairViewHolder, position: Int, alert: AlertItem?) {
        val binding = holder.binding
        if (alert != null) {
            binding.secondaryText.text = alert.detail
            binding.primaryText.text = alert.title
        }
    }

    override fun createHolder(context: Context, parent: ViewGroup, viewType: Int): TextPairViewHolder =
        TextPairViewHolder(parent)

    class TextPairViewHolder(container: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(container.context).inflate(2131558843, container, false)
    ) {
        @JvmField
        val binding: TextPairBinding

        init {
            val view = itemView
            val layout = view as LinearLayout
            // id keeps the first required child that is missing.
            var id = 2131363713
            val primaryText = ViewBindings.findChildViewById<TextView>(view, 2131363713)
            var result: TextPairBinding? = null
            if (primaryText != null) {
                id = 2131363805
                val secondaryText = ViewBindings.findChildViewById<TextView>(view, 2131363805)
                if (secondaryText != null) {
                    result = TextPairBinding(layout, primaryText, secondaryText)
                }
            }
            binding = result ?: throw NullPointerException(
                StringCipher.decode("", "") + view.resources.getResourceName(id)
            )
        }
    }
}
