package air.card

import airquality.AirData
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * The three pages of the air screen's pager: particulate matter (PM2.5, PM10), then O3, NO2, SO2, then CO, NO, NH3,
 * one reading a line.
 */
class AirCardAdapter : RecyclerView.Adapter<AirCardAdapter.PageHolder>() {

    private var data: AirData? = null

    class PageHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    fun setData(data: AirData) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val layout = LinearLayout(parent.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(layout)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val pollutants = data?.pollutants
        val values = when (position) {
            0 -> listOf(pollutants?.pm25, pollutants?.pm10)
            1 -> listOf(pollutants?.o3, pollutants?.no2, pollutants?.so2)
            else -> listOf(pollutants?.co, pollutants?.no, pollutants?.nh3)
        }
        holder.layout.removeAllViews()
        for (value in values) {
            val line = TextView(holder.layout.context)
            line.text = value?.roundToInt()?.toString() ?: ""
            holder.layout.addView(line)
        }
    }
}
