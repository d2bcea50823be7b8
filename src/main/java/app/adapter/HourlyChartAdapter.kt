/*
 * Turns hourly forecasts into chart rows for a RecyclerView. setData runs on an IO coroutine and
 * picks a window of hours that starts at the current local hour. It builds one HourlyChartItem per
 * hour, including the averages with the neighbouring hours, then writes one padded temperature
 * range onto every item. Once the owner is started it submits the list, and bindViewHolder copies
 * each item's time, icon and chart data into its row.
 */
package app.adapter

import app.base.BaseAdapter2
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.RecyclerView
import app.repository.DaylightRepository
import app.util3.DateUtils2 as DateUtils
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.Place
import com.seldetix.noaa.R
import databinding.HourlyChartItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.Forecast
import app.state.AppState

class HourlyChartAdapter : BaseAdapter2<HourlyChartItem, RecyclerView.ViewHolder>() {
    class HourlyChartViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.hourly_chart_item, parent, false)
    ) {
        val binding = HourlyChartItemBinding.bind(itemView)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HourlyChartViewHolder(parent)
    }

    /**
     * A null item leaves the recycled row showing whatever it was last bound with.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: HourlyChartItem?) {
        holder as HourlyChartViewHolder
        item?.let {
            holder.binding.run {
                time.text = it.time
                iconImage.setImageResource(it.iconRes)
                chartView.setData(it)
            }
        }
    }

    fun setData(lifecycle: LifecycleOwner, forecasts: List<Forecast>?, location: Place, hours: Int) {
        lifecycle.lifecycleScope.launch(Dispatchers.IO) {
            // Null forecasts submit nothing, so the list already shown stays as it is.
            if (forecasts == null) return@launch

            // This is the number of whole hours from the first forecast's time to now, with both
            // converted to the place's timezone; for example, 3.5 hours elapsed gives 3.
            val todayHourIndex = ((DateUtils.convertToZone(location.timezone) / 1000L)
                    - (DateUtils.convertTimeZone(forecasts[0].time!!.value, location.timezone) / 1000L)) / 3600

            // The window starts at the first forecast when the index is negative (the first
            // forecast is still ahead) or past the end; an index of 30 with 24 forecasts gives 0.
            val startHour = todayHourIndex.toInt().let { if (it in forecasts.indices && it >= 0) it else 0 }
            val endHour = startHour + hours
            
            // 确保List不越界
            val validForecasts = if (forecasts.size > endHour) forecasts.subList(startHour, endHour) else forecasts.subList(startHour, forecasts.size)

            val preItems = ArrayList<HourlyChartItem>()

            // Colours are resolved once per call from AppState's dark flag and are shared by every
            // item.
            val colorTemp = ContextCompat.getColor(context, if (AppState.isDark()) R.color.dark_color_temperature else R.color.light_color_temperature)
            val colorSub = ContextCompat.getColor(context, if (AppState.isDark()) R.color.dark_color_sub_temperature else R.color.light_color_sub_temperature)
            val colorText = ContextCompat.getColor(context, if (AppState.isDark()) R.color.dark_color_text else R.color.light_color_text)

            var maxTempTemp = Int.MIN_VALUE
            var minTempTemp = Int.MAX_VALUE

            for ((index, forecast) in validForecasts.withIndex()) {
                val hourTime = DateUtils.convertTimeZone(forecast.time!!.value, location.timezone)
                val hourTimeUTC = DateUtils.parseUtcTime(forecast.time!!.value)
                val time = WeatherUnits.formatTimestamp(hourTime)

                val currentTemp = forecast.temperature?.value?.toInt() ?: 0

                // This is the average of this hour and the previous one, and it is null for the
                // first item; a missing temperature counts as 0. For example, 10 and 13 give 11.5
                // because the integer sum is divided by 2f.
                val updateTemperature = if (index > 0) ((validForecasts[index - 1].temperature?.value?.toInt() ?: 0) + currentTemp) / 2f else null

                val nextTemperature = if (index < validForecasts.size - 1) ((validForecasts[index + 1].temperature?.value?.toInt() ?: 0) + currentTemp) / 2f else null

                if (maxTempTemp < currentTemp) maxTempTemp = currentTemp
                if (minTempTemp > currentTemp) minTempTemp = currentTemp

                // The flag comes from the UTC time, not the place-local one, and picks the icon
                // variant passed to conditionIconRes.
                val dayNight = DaylightRepository.isOutsideWindowAt(location, hourTimeUTC)

                val chartItem = HourlyChartItem(
                    time = time,
                    iconRes = WeatherFormatter.conditionIconRes(forecast.code?.value ?: "", dayNight),
                    temp = WeatherUnits.formatTemperatureWithUnit(forecast.temperature?.value),
                    tempNum = currentTemp,
                    tempPrevHalfAverage = updateTemperature,
                    tempNextHalfAverage = nextTemperature,
                    temperatureColor = colorTemp,
                    subTemperatureColor = colorSub,
                    textColor = colorText
                )

                preItems.add(chartItem)
            }

            // 计算无修改的Max
            val tempTop = maxTempTemp


            // 增高曲线线
            val diffTemperature = maxTempTemp - minTempTemp
            // Worked case: with min 10 and max 20 the difference is 10, so max becomes 31; the
            // next step gives diffMaxMin 21, and min drops by 10 to 0.
            maxTempTemp += (diffTemperature * 1.1).toInt()

            // 最低重新计算
            val diffMaxMin = maxTempTemp - minTempTemp
            minTempTemp -= (diffMaxMin * 0.5).toInt()

            // 保护10℃
            if (maxTempTemp == minTempTemp) {
                maxTempTemp += 10
                minTempTemp -= 10
            }
            
            // Every item gets the same bounds after it is built, so the curves in neighbouring
            // rows use one vertical scale.
            preItems.forEach { item ->
                item.tempMax = maxTempTemp
                item.tempMin = minTempTemp
                item.tempTop = tempTop
            }

            // 切換UI
            lifecycle.lifecycle.withStarted {
                submitList(preItems)
            }
        }
    }
}
