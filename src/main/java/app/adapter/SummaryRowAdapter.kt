/*
 * Binds CachedPoint entries into summary_row views. The title and type fill the text fields, and
 * speed is formatted with the point's own unit. Distance is rounded to two decimal places, with a
 * unit conversion first when the distance-unit setting is 0. Each value is paired with a suffix
 * string from StringDecoder.
 */
package app.adapter

import app.base.BaseAdapter2
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.concurrent.StringDecoder
import app.util3.WeatherUnits
import app.window.roundTo
import com.seldetix.noaa.R
import databinding.SummaryRowBinding
import app.model.CachedPoint

class SummaryRowAdapter : BaseAdapter2<CachedPoint, RecyclerView.ViewHolder>() {

    class SummaryRowViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.summary_row, parent, false)
    ) {
        val binding = SummaryRowBinding.bind(itemView)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SummaryRowViewHolder(parent)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: CachedPoint?) {
        holder as SummaryRowViewHolder
        // A null item leaves the row unchanged.
        item?.let {
            val speed = WeatherUnits.formatSpeedWithUnit(it.speed, it.unit)
            val distance = it.distance
            // Unit system 0 converts kilometres to miles
            val visibilityInfo = if (WeatherUnits.getDistanceUnit() == 0) {
                // A distance of 16.09 is divided by 1.609 and rounded to 2 places, giving 10; a
                // null distance uses the decoded fallback string.
                Pair(
                    if (distance == null) StringDecoder.e("", "") else roundTo(distance / 1.609, 2).toString(),
                    StringDecoder.e("", "")
                )
            } else {
                Pair(
                    distance?.let { value -> roundTo(value, 2).toString() } ?: StringDecoder.e("", ""),
                    StringDecoder.e("", "")
                )
            }

            with(holder.binding) {
                location.text = it.title
                content.text = it.type
                // The view named temp shows the distance value joined with its suffix, not a
                // temperature.
                temp.text = visibilityInfo.first + visibilityInfo.second
                wind.text = speed

            }
        }
    }
}
