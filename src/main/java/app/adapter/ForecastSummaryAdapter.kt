package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter2
import app.collection.ListUtils
import app.data.WeatherBundle
import app.databinding.ForecastHeaderBinding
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
) : BaseAdapter2<WeatherBundle>(0) {

    override fun createViewHolder(parent: Context, container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ForecastHeaderBinding.inflate(LayoutInflater.from(container.context),container)
        val holder = ForecastSummaryViewHolder(binding)
        ViewUtils.setOnClickAction(binding.resultTitle) { onItemClick?.invoke() }
        return holder
    }
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: WeatherBundle?) {
        val vh = holder as ForecastSummaryViewHolder
        val binding = vh.binding
        if(data!=null){

            val place = data.place
            val currentObservation = data.current
            val forecastData = data.forecasts
            binding.location.setText(place.city)
            binding.time.setText( DateUtils2.formatDate( System.currentTimeMillis()))
            binding.largeTemperature.setText( WeatherUnits.formatTemperatureWithDegree(ListUtils.firstOrNull( forecastData)?.periods?.get(0)?.temperatureLow?.value)+"~"+WeatherUnits.formatTemperatureWithDegree(
                ListUtils.firstOrNull(
                    forecastData
                )?.periods?.get(1)?.temperatureHigh?.value))

            binding.temperature.setText( WeatherUnits.formatTemperatureWithDegree(currentObservation?.temperature?.value))
            binding.conditionText.setText( WeatherFormatter.describeCondition(
                MyApplication.appContext, currentObservation?.conditionCode?.toInt() ?: 0,
                currentObservation?.condition?.text ?: ""
            ))
            binding.conditionIcon.setImageResource(WeatherFormatter.conditionIconRes(currentObservation?.condition?.text?:"", WeatherFormatter.isCurrent(place)))
        }
    }

    inner class ForecastSummaryViewHolder(
        binding: ForecastHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val binding: ForecastItemBinding = ForecastItemBinding.bind(binding.headerForecast.inflate())
    }
}
