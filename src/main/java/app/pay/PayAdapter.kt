package app.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter2
import app.weather.ProgressInfo
import app.window.ViewUtils
import com.seldetix.noaa.R

/**
 * The pay screens' list of products: each row shows the product's title, subtitle and saving, and a tap
 * hands the product to [callback] (the screen starts its purchase). [showAnalytics] is read by
 * app.push.WidgetRefreshAction, which picks the tap's events by it.
 */
class PayAdapter(
    @JvmField val showAnalytics: Boolean,
    @JvmField val callback: (ProgressInfo) -> Any?,
) : BaseAdapter2<ProgressInfo, PayAdapter.ItemHolder>() {

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(context).inflate(R.layout.pay_item, parent, false))

    override fun bindViewHolder(holder: ItemHolder, position: Int, item: ProgressInfo?) {
        item ?: return
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        holder.percent.text = item.percentText
        holder.percent.visibility = if (item.visible) View.VISIBLE else View.GONE
        ViewUtils.setOnClick(holder.itemView) { callback(item) }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.pay_title)!!
        val subtitle: TextView = view.findViewById(R.id.pay_subtitle)!!
        val percent: TextView = view.findViewById(R.id.pay_percent)!!
    }
}
