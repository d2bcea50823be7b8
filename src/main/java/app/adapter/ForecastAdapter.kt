/*
 * Binds one card per place from a triple of the place, its optional current conditions and its
 * daily forecasts. The card shows the city, today's date, the first day's low~high range, and the
 * current temperature, description and icon. bindDayPanel fills small panels for forecast days two
 * to four. Missing current conditions fall back to an empty condition code and icon code 0.
 */
package app.adapter

import app.model.CurrentConditions2
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter2
import app.databinding.ForecastItemBinding
import app.databinding.ItemLayoutBinding
import app.lists.ListUtils
import app.model.DailyForecast
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.Place
import com.seldetix.noaa.MyApplication

class ForecastAdapter : BaseAdapter2<Triple<Place, CurrentConditions2?, List<DailyForecast>>, RecyclerView.ViewHolder>(0) {
    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = ItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ForecastViewHolder(root)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Triple<Place, CurrentConditions2?, List<DailyForecast>>?) {
        val bundle = item ?: return
        val place = bundle.first
        val current = bundle.second
        val forecast = bundle.third
        val binding = (holder as ForecastViewHolder).binding
        binding.tvCity.text = place.city
        binding.tvDate.text = DateUtils2.formatDate(System.currentTimeMillis())

        val currentFirst = ListUtils.firstOrNull(forecast)
        // The high comes from the second temperatures entry and the low from the first; a null day
        // or temperatures list passes null to the formatter.
        val currentMax = currentFirst?.temperatures?.get(1)?.max
        val currentMin = currentFirst?.temperatures?.get(0)?.min
        val maxValue = currentMax?.value
        val minValue = currentMin?.value
        // The low comes first, so a min of 12 and a max of 20 give the formatted 12, a tilde, then
        // the formatted 20.
        binding.tvTempRange.text = WeatherUnits.formatTemperatureWithDegree(minValue) + "~" + WeatherUnits.formatTemperatureWithDegree(maxValue)

        binding.tvTemperature.text = WeatherUnits.formatTemperatureWithUnit(current?.temp?.value)

        val currConditionText = current?.code?.value ?: ""
        val currIconCode = current?.icon?.toInt() ?: 0
        val currentDescription = WeatherFormatter.describeCondition(MyApplication.appContext, currIconCode, currConditionText)
        binding.tvDescription.text = currentDescription

        // Index 0 is today and feeds only the range above; indices 1 to 3 fill the three panels,
        // and a day past the list's end leaves its panel's views unchanged.
        val secondDay = ListUtils.getOrNull(1, forecast)
        val secondDayItem = secondDay
        if (secondDayItem != null) {
            bindDayPanel(secondDayItem, place, binding.ivDay1, binding.tvDay1)
        }

        val thirdDay = ListUtils.getOrNull(2, forecast)
        val thirdDayItem = thirdDay
        if (thirdDayItem != null) {
            bindDayPanel(thirdDayItem, place, binding.ivDay2, binding.tvDay2)
        }

        val fourthDay = ListUtils.getOrNull(3, forecast)
        val fourthDayItem = fourthDay
        if (fourthDayItem != null) {
            bindDayPanel(fourthDayItem, place, binding.ivDay3, binding.tvDay3)
        }

        val leadingDay = current?.code?.value ?: ""
        // The header icon comes from the current condition code rather than from any forecast day.
        val headerIcon = WeatherFormatter.conditionIconRes(leadingDay, WeatherFormatter.isCurrent(place))
        binding.ivWeather.setImageResource(headerIcon)
    }

    fun bindDayPanel(daily: DailyForecast, place: Place, icon: ImageView, text: TextView) {
        val condition = daily.code?.value ?: ""
        icon.setImageResource(WeatherFormatter.conditionIconRes(condition, WeatherFormatter.isCurrent(place)))
        // Needs the day's time and both temperature values; each !! throws NullPointerException
        // when one is missing, which ends the bind.
        val time = DateUtils2.parseTime(daily.time?.value!!)
        val max = daily.temperatures?.get(1)?.max?.value!!
        val min = daily.temperatures?.get(0)?.min?.value!!
        // Two lines: the weekday name, then low and high joined by a hyphen instead of the
        // header's tilde.
        text.text = DateUtils2.getWeekdayName(time, context) + "\n" +
                WeatherUnits.formatTemperatureWithDegree(min) + "-" +
                WeatherUnits.formatTemperatureWithDegree(max)
    }

    inner class ForecastViewHolder(root: ItemLayoutBinding) : RecyclerView.ViewHolder(root.root) {
        /**
         * The stub is inflated once, while the holder is built.
         */
        val binding: ForecastItemBinding = ForecastItemBinding.bind(root.forecastStub.inflate())
    }
}
