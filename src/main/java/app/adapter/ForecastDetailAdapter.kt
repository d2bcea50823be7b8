package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.BaseAdapter2
import com.seldetix.noaa.MyApplication
import data.WeatherBundle
import databinding.ForecastHeaderBinding
import databinding.ForecastItemBinding2
import lists.ListUtils
import app.weather.Place
import model.CurrentConditions2
import model.DailyForecast
import app.window.ViewUtils
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits

class ForecastDetailAdapter2(
    @JvmField val onItemClick: (() -> Unit)?
) : BaseAdapter2<WeatherBundle<Place, CurrentConditions2, List<DailyForecast>>, ForecastDetailAdapter2.DetailViewHolder>(0) {

    constructor() : this(null)

    override fun bindItem(
        holder: DetailViewHolder,
        position: Int,
        bundle: WeatherBundle<Place, CurrentConditions2, List<DailyForecast>>?
    ) {
        val binding = holder.binding

        if (bundle != null) {
            val place = bundle.place
            val forecasts = bundle.forecasts
            val current = bundle.current
            val currentCondition = current?.condition?.value.orEmpty()
            val isDay = WeatherFormatter.isCurrent(place)

            binding.placeName.text = place.city
            binding.dateText.text = DateUtils2.formatDate(System.currentTimeMillis())

            val firstDay = ListUtils.firstItem(forecasts)
            val maxTemp = firstDay?.temperatures?.get(1)?.maximum?.value
            val minTemp = firstDay?.temperatures?.get(0)?.minimum?.value

            binding.rangeText.text =
                "${WeatherUnits.formatTemperatureWithDegree(minTemp)}~${WeatherUnits.formatTemperatureWithDegree(maxTemp)}"

            binding.tempText.text =
                WeatherUnits.formatTemperatureWithUnit(current?.temperature?.value)

            binding.conditionText.text = WeatherFormatter.describeCondition(
                MyApplication.appContext,
                current?.conditionId?.toInt() ?: 0,
                currentCondition
            )

            ListUtils.itemAt(1, forecasts)?.let { forecast ->
                bindForecastItem(forecast,
                    place,binding.day1Icon,binding.day1Label
                )
            }
            ListUtils.itemAt(2, forecasts)?.let { forecast ->
                bindForecastItem(forecast,place, binding.day2Icon,binding.day2Label)
            }
            ListUtils.itemAt(3, forecasts)?.let { forecast ->
                bindForecastItem(forecast,place,  binding.day3Icon,binding.day3Label)
            }

            binding.conditionIcon.setImageResource(WeatherFormatter.conditionIconRes(currentCondition, isDay))
        }
    }

    override fun createHolder(context: Context, parent: ViewGroup, viewType: Int): DetailViewHolder {

        val root = ForecastHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
        val holder = DetailViewHolder(root)
        ViewUtils.setOnClick(root.titleView) { onItemClick?.invoke() }
        return holder
    }

    fun bindForecastItem(day: DailyForecast, place: Place,icon: ImageView, label: TextView) {
        icon.setImageResource(WeatherFormatter.conditionIconRes(day.condition?.value.orEmpty(),
            WeatherFormatter.isCurrent(place)))
        val date = DateUtils2.parseTime(day.date?.value!!)
        val weekday = DateUtils2.getWeekdayName(date, context)
        val max = day.temperatures?.get(1)?.maximum?.value!!
        val min = day.temperatures?.get(0)?.minimum?.value!!
        val range = "${WeatherUnits.formatTemperatureWithDegree(min)}-${
            WeatherUnits.formatTemperatureWithDegree(max)
        }"
        label.text = weekday+"\n"+range

    }

    inner class DetailViewHolder(parent: ForecastHeaderBinding):RecyclerView.ViewHolder(parent.root)
    {
        @JvmField
        val binding: ForecastItemBinding2 = ForecastItemBinding2.bind(parent.detailStub.inflate())
    }
}
