/*
 * Renders a weather summary header for one place from a triple holding the place, optional current
 * conditions and the daily forecast list. createViewHolder inflates the header, wires its title
 * click to the optional callback and wraps it in a holder. The holder inflates the header's detail
 * stub into a ForecastItemBinding. bindViewHolder fills that item binding with city, current time,
 * a temperature range, the current temperature and a condition text and icon. When data is null,
 * bind leaves the views untouched.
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
import app.collection.ListUtils
import databinding.ForecastHeaderBinding
import app.databinding.ForecastItemBinding
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.window.ViewUtils
import com.seldetix.noaa.MyApplication

/**
 * 天气概要适配器
 */
class ForecastSummaryAdapter @JvmOverloads constructor(
    val onItemClick: (() -> Unit)? = null
) : BaseAdapter2<Triple<Place, CurrentConditions2?, List<DailyForecast>>, RecyclerView.ViewHolder>(0) {

    override fun createViewHolder(parent: Context, container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ForecastHeaderBinding.inflate(LayoutInflater.from(container.context),container)
        val holder = ForecastSummaryViewHolder(binding)
        // The callback is read at click time; with no callback the click does nothing.
        ViewUtils.setOnClickAction(binding.titleView) { onItemClick?.invoke() }
        return holder
    }
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Triple<Place, CurrentConditions2?, List<DailyForecast>>?) {
        val vh = holder as ForecastSummaryViewHolder
        val binding = vh.binding
        if(data!=null){

            val place = data.first
            val currentObservation = data.second
            val forecastData = data.third
            binding.location.setText(place.city)
            // The shown time is the moment of binding, not a forecast timestamp, so it changes
            // whenever the row is rebound.
            binding.time.setText( DateUtils2.formatDate( System.currentTimeMillis()))
            // The range joins the min of temperatures[0] and the max of temperatures[1] from the
            // first daily forecast with "~"; a null anywhere in either safe-call chain passes null
            // to the formatter.
            binding.largeTemperature.setText( WeatherUnits.formatTemperatureWithDegree(ListUtils.firstOrNull( forecastData)?.temperatures?.get(0)?.min?.value)+"~"+WeatherUnits.formatTemperatureWithDegree(
                ListUtils.firstOrNull(
                    forecastData
                )?.temperatures?.get(1)?.max?.value))

            binding.temperature.setText( WeatherUnits.formatTemperatureWithDegree(currentObservation?.temp?.value))
            // With no current conditions, the description falls back to icon 0 and an empty code.
            binding.conditionText.setText( WeatherFormatter.describeCondition(
                MyApplication.appContext, currentObservation?.icon?.toInt() ?: 0,
                currentObservation?.code?.value ?: ""
            ))
            // The icon is chosen from the condition code together with whether
            // WeatherFormatter.isCurrent reports the place as current.
            binding.conditionIcon.setImageResource(WeatherFormatter.conditionIconRes(currentObservation?.code?.value?:"", WeatherFormatter.isCurrent(place)))
        }
    }

    /**
     * The header binding is used only to reach detailStub; the holder's binding property points to
     * the inflated item layout and hides the constructor parameter of the same name.
     */
    inner class ForecastSummaryViewHolder(
        binding: ForecastHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A ViewStub inflates only once, and this runs once per holder when it is constructed.
         */
        val binding: ForecastItemBinding = ForecastItemBinding.bind(binding.detailStub.inflate())
    }
}
