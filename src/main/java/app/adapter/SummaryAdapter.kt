/*
 * Binds the same place, current conditions and daily forecast triple as ForecastAdapter, but into
 * the summary stub and without the per-day panels. It shows the city, today's date, the first
 * day's low~high range, and the current temperature, description and condition icon.
 */
package app.adapter

import app.model.DailyForecast
import app.model.CurrentConditions2
import app.weather.Place
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter2
import app.databinding.ForecastItemBinding
import app.databinding.ItemLayoutBinding
import app.lists.ListUtils
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import com.seldetix.noaa.MyApplication

class SummaryAdapter : BaseAdapter2<Triple<Place, CurrentConditions2?, List<DailyForecast>>, RecyclerView.ViewHolder>(0) {
    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = ItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent)
        return SummaryViewHolder(root)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Triple<Place, CurrentConditions2?, List<DailyForecast>>?) {
        val bundle = item
        if (bundle == null) return
        val place = bundle.first
        val current = bundle.second
        val forecast = bundle.third
        val binding = (holder as SummaryViewHolder).binding
        binding.tvCity.text = place.city
        binding.tvDate.text = DateUtils2.formatDate(System.currentTimeMillis())
        // Only the first forecast day is used; its second temperatures entry gives the high and
        // its first entry gives the low.
        val maybeForecast = ListUtils.firstOrNull(forecast)
        val first = maybeForecast
        val textMax = first?.temperatures?.get(1)?.max
        val textMin = first?.temperatures?.get(0)?.min
        // A null at any step passes null to the formatter for that side of the range.
        val maxTemp = textMax?.value
        val minTemp = textMin?.value
        val rangeText = WeatherUnits.formatTemperatureWithDegree(minTemp) + "~" + WeatherUnits.formatTemperatureWithDegree(maxTemp)
        binding.tvTempRange.text = rangeText
        val currentTempText = current?.temp?.value
        binding.tvTemperature.text = WeatherUnits.formatTemperatureWithUnit(currentTempText)
        // With no current conditions, the description gets an empty code and icon code 0, and the
        // header icon gets an empty code.
        val condition = current?.code?.value ?: ""
        val iconCode = current?.icon?.toInt() ?: 0
        val description = WeatherFormatter.describeCondition(MyApplication.appContext, iconCode, condition)
        binding.tvDescription.text = description
        val iconRes = WeatherFormatter.conditionIconRes(current?.code?.value ?: "", WeatherFormatter.isCurrent(place))
        binding.ivWeather.setImageResource(iconRes)
    }

    inner class SummaryViewHolder(root: ItemLayoutBinding) : RecyclerView.ViewHolder(root.root) {
        /**
         * The summaryStub is inflated once, while the holder is built; ForecastItemBinding also
         * serves as the binding for this layout.
         */
        val binding: ForecastItemBinding = ForecastItemBinding.bind(root.summaryStub.inflate())
    }
}
