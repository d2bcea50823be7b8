package app.adapter

import Y1.d_2
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util3.WeatherUnits
import app.window.roundTo
import com.seldetix.noaa.R
import databinding.SummaryRowBinding
import model.CachedPoint

class SummaryRowAdapter : d_2<CachedPoint>() {

    class SummaryRowViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.summary_row, parent, false)
    ) {
        val binding = SummaryRowBinding.bind(itemView)
    }

    override fun j(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SummaryRowViewHolder(parent)
    }

    override fun h(holder: RecyclerView.ViewHolder, position: Int, item: CachedPoint?) {
        holder as SummaryRowViewHolder
        item?.let {
            val speed = WeatherUnits.formatSpeed(it.windSpeed, it.windDirection)
            val distance = it.distance
            // Unit system 0 converts kilometres to miles
            val visibilityInfo = if (WeatherUnits.unitSystem() == 0) {
                Pair(
                    if (distance == null) C0.c_2.e("", "") else roundTo(distance / 1.609, 2).toString(),
                    C0.c_2.e("", "")
                )
            } else {
                Pair(
                    distance?.let { value -> roundTo(value, 2).toString() } ?: C0.c_2.e("", ""),
                    C0.c_2.e("", "")
                )
            }

            with(holder.binding) {
                location.text = it.locationName
                content.text = it.description
                temp.text = visibilityInfo.first + visibilityInfo.second
                wind.text = speed

            }
        }
    }
}
