/*
 * Shows each DailyChartItem as one RecyclerView row. The holder inflates daily_chart_item and
 * finds its five child views once. Binding then copies the item's title, high and low texts and
 * icon into those views and hands the whole item to the chart view. A null item is skipped, so the
 * row keeps what it showed before.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseAdapter2
import app.concurrent.StringDecoder
import app.databinding.DailyChartItemBinding
import android.view.LayoutInflater
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.adapter.view.DailyChartItemView

class DailyChartAdapter : BaseAdapter2<DailyChartItem, RecyclerView.ViewHolder>(0) {
	override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return DailyChartViewHolder(parent)
	}

	override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: DailyChartItem?) {
		val vh = holder as DailyChartViewHolder
		val data = item ?: return
		val binding = vh.binding

		binding.title.setText(data.title)
		binding.highTemp.setText(data.highText)
		binding.lowTemp.setText(data.lowText)
		binding.icon.setImageResource(data.iconResId)
		// The chart view gets the whole item rather than the single fields bound above.
		binding.chart.setData(data)
	}

	class DailyChartViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.daily_chart_item, viewGroup, false)) {
		val binding: DailyChartItemBinding

		init {
			val view = itemView
			// id of the child being looked up, reported if it is missing
			var id = R.id.chart
			var found: DailyChartItemBinding? = null
			// Children are looked up in a fixed order, and id is moved on before each lookup, so
			// when one is absent the error names the first missing child.
			val chart = ViewBindings.findChildViewById<DailyChartItemView>(view, R.id.chart)
			if (chart != null) {
				id = R.id.icon
				val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon)
				if (icon != null) {
					id = R.id.high_temp
					val highTemp = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.high_temp)
					if (highTemp != null) {
						id = R.id.low_temp
						val lowTemp = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.low_temp)
						if (lowTemp != null) {
							id = R.id.title
							val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title)
							if (title != null) {
								// The binding is built only when all five children exist; the root
								// is cast to LinearLayout, so any other root type throws
								// ClassCastException.
								found = DailyChartItemBinding(view as LinearLayout, chart, icon, highTemp, lowTemp, title)
							}
						}
					}
				}
			}
			// Fails when the holder is created, with a NullPointerException whose message ends
			// with the missing child's resource name, for example the icon id when chart was found
			// but icon was not.
			if (found == null) {
				throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(id))
			}
			binding = found
		}
	}
}
