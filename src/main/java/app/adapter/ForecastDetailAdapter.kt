/*
 * Shows one location's weather in a header card: its city, today's date, today's low-to-high
 * range, the current temperature and condition with an icon, and up to three following days. Each
 * bound item is a Triple of place, optional current conditions and the daily forecast list.
 * createViewHolder inflates the header layout, and the holder fills its detail stub, so every
 * binding call writes into that stub's views. bindViewHolder fills the top of the card and calls
 * bindForecastItem once for each later day that the list provides.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter2
import com.seldetix.noaa.MyApplication
import databinding.ForecastHeaderBinding
import app.databinding.ForecastItemBinding
import lists.ListUtils
import app.weather.Place
import app.model.CurrentConditions2
import app.model.DailyForecast
import app.window.ViewUtils
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits

/**
 * The optional callback runs when the header's title view is tapped; if it is null, a tap does
 * nothing.
 */
class ForecastDetailAdapter2(
    @JvmField val onItemClick: (() -> Unit)?
) : BaseAdapter2<Triple<Place, CurrentConditions2?, List<DailyForecast>>, ForecastDetailAdapter2.DetailViewHolder>(0) {

    constructor() : this(null)

    /**
     * When the bundle is null nothing is written, so a reused holder keeps the text and icons it
     * showed before.
     */
    override fun bindViewHolder(
        holder: DetailViewHolder,
        position: Int,
        bundle: Triple<Place, CurrentConditions2?, List<DailyForecast>>?
    ) {
        val binding = holder.binding

        if (bundle != null) {
            val place = bundle.first
            val forecasts = bundle.third
            val current = bundle.second
            // A missing current-conditions object or code becomes an empty condition string. That
            // string drives both the description and the icon.
            val currentCondition = current?.code?.value.orEmpty()
            val isDay = WeatherFormatter.isCurrent(place)

            binding.tvCity.text = place.city
            // The date comes from the clock at bind time, not from any forecast entry.
            binding.tvDate.text = DateUtils2.formatDate(System.currentTimeMillis())

            val firstDay = ListUtils.firstItem(forecasts)
            // Today's range takes its high from the second temperature entry and its low from the
            // first. Either value may be null here and is passed on as null.
            val maxTemp = firstDay?.temperatures?.get(1)?.max?.value
            val minTemp = firstDay?.temperatures?.get(0)?.min?.value

            // The header joins the two values with "~", low first. The day rows below use "-".
            binding.tvTempRange.text =
                "${WeatherUnits.formatTemperatureWithDegree(minTemp)}~${WeatherUnits.formatTemperatureWithDegree(maxTemp)}"

            binding.tvTemperature.text =
                WeatherUnits.formatTemperatureWithUnit(current?.temp?.value)

            binding.tvDescription.text = WeatherFormatter.describeCondition(
                MyApplication.appContext,
                current?.icon?.toInt() ?: 0,
                currentCondition
            )

            // Indexes 1 to 3 fill the three day slots, because index 0 is today and is already
            // shown as the range. A slot whose item comes back null keeps its earlier contents.
            ListUtils.itemAt(1, forecasts)?.let { forecast ->
                bindForecastItem(forecast,
                    place,binding.ivDay1,binding.tvDay1
                )
            }
            ListUtils.itemAt(2, forecasts)?.let { forecast ->
                bindForecastItem(forecast,place, binding.ivDay2,binding.tvDay2)
            }
            ListUtils.itemAt(3, forecasts)?.let { forecast ->
                bindForecastItem(forecast,place,  binding.ivDay3,binding.tvDay3)
            }

            binding.ivWeather.setImageResource(WeatherFormatter.conditionIconRes(currentCondition, isDay))
        }
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): DetailViewHolder {

        val root = ForecastHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
        val holder = DetailViewHolder(root)
        // The click handler is set once, when the holder is created, not on each bind.
        ViewUtils.setOnClick(root.titleView) { onItemClick?.invoke() }
        return holder
    }

    /**
     * Sets one day slot: the icon from the day's condition code, then a label with the weekday
     * name over the low-high range.
     */
    fun bindForecastItem(day: DailyForecast, place: Place,icon: ImageView, label: TextView) {
        icon.setImageResource(WeatherFormatter.conditionIconRes(day.code?.value.orEmpty(),
            WeatherFormatter.isCurrent(place)))
        // The time and both temperature values are required here, and any of them being null
        // throws NullPointerException. Unlike the header, these values have no fallback.
        val date = DateUtils2.parseTime(day.time?.value!!)
        val weekday = DateUtils2.getWeekdayName(date, context)
        val max = day.temperatures?.get(1)?.max?.value!!
        val min = day.temperatures?.get(0)?.min?.value!!
        val range = "${WeatherUnits.formatTemperatureWithDegree(min)}-${
            WeatherUnits.formatTemperatureWithDegree(max)
        }"
        // Example: for a day with low 12 and high 20, the label shows the weekday name, a line
        // break, then the two formatted values joined by "-", low first.
        label.text = weekday+"\n"+range

    }

    inner class DetailViewHolder(parent: ForecastHeaderBinding):RecyclerView.ViewHolder(parent.root)
    {
        /**
         * Inflating the ViewStub replaces it with its layout, which can be done only once, so it
         * happens once per holder at creation.
         */
        @JvmField
        val binding: ForecastItemBinding = ForecastItemBinding.bind(parent.detailStub.inflate())
    }
}
