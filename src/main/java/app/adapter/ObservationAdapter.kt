/*
 * Shows a current-observation card for one location: its city, today's date, the current
 * temperature, the unit symbol with the condition text, and an icon. It takes the same Triple as
 * the forecast cards but never reads the forecast list. createViewHolder inflates the header
 * layout and sets the title click, and the holder inflates the observation stub that
 * bindViewHolder writes into.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseAdapter2
import com.seldetix.noaa.MyApplication
import databinding.ForecastHeaderBinding
import databinding.ObservationBinding
import app.weather.Place
import app.model.CurrentConditions2
import app.model.DailyForecast
import app.concurrent.StringDecoder
import app.window.ViewUtils
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits

class ObservationAdapter2(
    @JvmField val onItemClick: (() -> Unit)?
) : BaseAdapter2<Triple<Place, CurrentConditions2?, List<DailyForecast>>, ObservationAdapter2.ObservationViewHolder>(0) {

    constructor() : this(null)

    override fun bindViewHolder(
        holder: ObservationViewHolder,
        position: Int,
        bundle: Triple<Place, CurrentConditions2?, List<DailyForecast>>?
    ) {
        val binding = holder.binding

        // With a null bundle nothing is rebound, so earlier content stays on a reused holder.
        if (bundle != null) {
            val place = bundle.first
            val current = bundle.second
            val condition = current?.code?.value.orEmpty()
            val isDay = WeatherFormatter.isCurrent(place)
            // A missing reading is shown as 0.0 rather than left blank, so the card cannot tell
            // missing data apart from a real zero.
            val temperature = current?.temp?.value ?: 0.0

            binding.placeName.text = place.city
            binding.dateText.text = DateUtils2.formatDate(System.currentTimeMillis())
            binding.tempText.text = WeatherUnits.formatTemperatureValue(temperature)
            // The unit symbol goes on the first line and the condition description on the second,
            // next to the bare number in tempText.
            binding.conditionText.text = "${WeatherUnits.getTemperatureSymbol()}\n${WeatherFormatter.describeCondition(
                MyApplication.appContext,
                current?.icon?.toInt() ?: 0,
                condition
            )}"
            binding.icon.setImageResource(WeatherFormatter.conditionIconRes(condition, isDay))
        }
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): ObservationViewHolder {
        val root = ForecastHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
        val holder = ObservationViewHolder(root)
        // The title tap calls the optional callback and does nothing when none was given.
        ViewUtils.setOnClick(root.titleView) { onItemClick?.invoke() }
        return holder
    }

    inner class ObservationViewHolder(parent: ForecastHeaderBinding):RecyclerView.ViewHolder(parent.root)
    {
        @JvmField
        val binding: ObservationBinding = ObservationBinding.bind(parent.observationStub.inflate())
    }
}
