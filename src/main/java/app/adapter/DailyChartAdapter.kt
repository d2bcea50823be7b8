package app.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter2
import app.concurrent.StringDecoder
import app.databinding.DailyChartItemBinding
import app.inflate.ViewInflater
import app.lookup.ViewLookup
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.adapter.view.DailyChartItemView

class DailyChartAdapter : BaseAdapter2<DailyChartItem>(0) {
	override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return DailyChartViewHolder(parent)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: DailyChartItem?) {
		val vh = holder as DailyChartViewHolder
		val data = item ?: return
		val binding = vh.binding

		binding.title.setText(data.title)
		binding.highTemp.setText(data.highText)
		binding.lowTemp.setText(data.lowText)
		binding.icon.setImageResource(data.iconResId)
		binding.chart.setData(data)
	}

	class DailyChartViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(ViewInflater.inflateView(viewGroup, R.layout.daily_chart_item, viewGroup, false)) {
		val binding: DailyChartItemBinding

		init {
			val view = itemView
			// id of the child being looked up, reported if it is missing
			var id = R.id.chart
			var found: DailyChartItemBinding? = null
			val chart = ViewLookup.findChildViewById(R.id.chart, view) as DailyChartItemView?
			if (chart != null) {
				id = R.id.icon
				val icon = ViewLookup.findChildViewById(R.id.icon, view) as AppCompatImageView?
				if (icon != null) {
					id = R.id.high_temp
					val highTemp = ViewLookup.findChildViewById(R.id.high_temp, view) as AppCompatTextView?
					if (highTemp != null) {
						id = R.id.low_temp
						val lowTemp = ViewLookup.findChildViewById(R.id.low_temp, view) as AppCompatTextView?
						if (lowTemp != null) {
							id = R.id.title
							val title = ViewLookup.findChildViewById(R.id.title, view) as AppCompatTextView?
							if (title != null) {
								found = DailyChartItemBinding(view as LinearLayout, chart, icon, highTemp, lowTemp, title)
							}
						}
					}
				}
			}
			if (found == null) {
				throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(id))
			}
			binding = found
		}
	}
}
