/*
 * Binds each non-null DailyForecast to a header card and fills a nested list of detail rows inside
 * it. The card shows a condition summary, an icon, a weekday plus date, and a low/high temperature
 * pair. It then builds ForecastItem rows from wind direction, wind velocity, apparent temperature,
 * UVI, humidity, rainfall probability and QPF values. Those rows go to a new SelectableRowAdapter
 * in the card's own RecyclerView. This adapter's mode and the card's position are handed to that
 * inner adapter, which uses them to decide which row starts checked.
 */
package app.adapter

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.HeaderBinding
import app.concurrent.StringDecoder
import app.window.ViewUtils as Utils
import app.weather.ForecastItem
import app.weather.Place
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.model.DailyForecast
import com.seldetix.noaa.MyApplication

/**
 * place is passed to WeatherFormatter.isCurrent to choose the icon variant, and mode becomes the
 * inner adapter's defaultIndex.
 */
class ConditionsAdapter(val mode: Int, val place: Place) : app.base.BaseAdapter2<DailyForecast, RecyclerView.ViewHolder>(0) {
    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderHolder(HeaderBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class HeaderHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun bindViewHolder(v : RecyclerView.ViewHolder, position: Int, item: DailyForecast?) {
        /**
         * The cast holds because createViewHolder only ever returns HeaderHolder; a null item
         * leaves the holder's views as they were.
         */
        val b = (v as HeaderHolder).binding
        val parsed = item
        if (parsed != null) {
            // Both the time and its value are force-unwrapped, so a forecast without a time throws
            // NullPointerException here instead of being skipped.
            val date = parsed.getTime()!!
            val dateValue = date.getValue()!!
            val parsedTime = DateUtils2.parseTime(dateValue)
            // A missing icon falls back to 0 and a missing code to an empty string, so the summary
            // and icon are still set for incomplete data.
            b.summary.text = WeatherFormatter.describeCondition(this.context, (parsed.getIcon() ?: 0L).toInt(), parsed.getCode()?.getValue() ?: "")
            b.icon.setImageResource(WeatherFormatter.conditionIconRes(parsed.getCode()?.getValue() ?: "", WeatherFormatter.isCurrent(this.place)))
            b.date.text = DateUtils2.getWeekdayName(parsedTime, this.context) + StringDecoder.e("", "") + DateUtils.formatDateTime(this.context, parsedTime, 131072)
            if (!parsed.getTemperatures().isNullOrEmpty()) {
                val periods = parsed.getTemperatures()
                // With fewer than two periods the temperatures text is not set on this bind.
                if (periods!!.size >= 2) {
                    // RangeConverter keeps the low in the first period's min, the high in the last one's max
                    val high = parsed.getTemperatures()!![1]!!.getMax()!!.getValue()!!
                    // Only indexes 0 and 1 are read, and any later periods are ignored; the low is
                    // written first, so the text reads low/high.
                    val low = parsed.getTemperatures()!![0]!!.getMin()!!.getValue()!!
                    b.temperatures.text = WeatherUnits.formatTemperatureWithUnit(low) + "/" + WeatherUnits.formatTemperatureWithUnit(high)
                }
            }

            val items = ArrayList<ForecastItem>()
            // Each measured row reads entry 1 of its list with getOrNull and takes that range's
            // min; a missing list or entry gives 0.0 here.
            items.add(ForecastItem(2131232122, this.context.resources .getString(2131952729) , WeatherFormatter.compassDirection(parsed.getWindDirections()?.getOrNull(1)?.getMin()?.getValue() ?: 0.0), this.context.resources .getString(2131952730)))
            val windRange = parsed.getWindVelocities()?.getOrNull(1)?.getMin()
            // formatSpeedForDisplay can return null, which shows as an empty summary.
            items.add(ForecastItem(2131232118, this.context.resources .getString(2131952582) , WeatherUnits.formatSpeedForDisplay(windRange) ?: "" , this.context.resources .getString(2131952731)))
            items.add(ForecastItem(2131232039, this.context.resources .getString(2131952428) , WeatherUnits.formatTemperatureWithUnit(parsed.getApparentTemperatures()?.getOrNull(1)?.getMin()?.getValue() ?: 0.0), this.context.resources .getString(2131952399)))

            // The value from getUvi() is shown as a plain number string, "0" when absent.
            val humidity = parsed.getUvi()
            items.add(ForecastItem(2131232115, this.context.resources .getString(2131952445) , (humidity ?: 0L).toString() , this.context.resources .getString(2131952420)))
            val cloudCover = parsed.getHumidities()?.getOrNull(1)?.getMin()
            val cloudVal = WeatherUnits.formatWeatherValue(cloudCover) ?: ""
            // The humidity min at entry 1 gets a "%" appended, so a missing value shows as "%"
            // alone.
            items.add(ForecastItem(2131232097, this.context.resources .getString(2131952431) , cloudVal + "%" , this.context.resources .getString(2131952448)))
            val precipitation = parsed.getRainfallProbability()
            val precipitationVal = WeatherUnits.formatWeatherValue(precipitation) ?: ""
            items.add(ForecastItem(2131232098, this.context.resources .getString(2131952525) , precipitationVal + "%" , this.context.resources .getString(2131952437)))

            // The value comes from getQpf(); a null value falls back to the StringDecoder result
            // in either unit branch.
            val pressure = parsed.getQpf()
            val value = pressure?.getValue()

            val presVal: Pair<String, String>
            if (WeatherUnits.getVisibilityUnit() == 0) {
                val rounded = if (value == null) StringDecoder.e("", "") else Utils.round(value, 3).toString()
                presVal = Pair(rounded, MyApplication.appContext.getString(2131952432))
            } else {
                // Convert to the imperial unit before rounding.
                val converted = if (value == null) StringDecoder.e("", "") else Utils.round(value / 25.4, 3).toString()
                presVal = Pair(converted, MyApplication.appContext.getString(2131952626))
            }
            // Number and unit string are joined with no separator.
            items.add(ForecastItem(2131232042, this.context.resources .getString(2131952438) , presVal.first + presVal.second, this.context.resources .getString(2131952385)))
            val ctx = this.context
            // A new layout manager and inner adapter are created on every bind, so the previous
            // row state is discarded.
            b.recycler.layoutManager = LinearLayoutManager(ctx)
            val innerAdapter = SelectableRowAdapter(0)
            // For example, with mode 2 the card at position 0 checks inner row 2, while cards at
            // other positions check none by default.
            innerAdapter.defaultIndex = this.mode
            innerAdapter.mode = position
            // -1 matches no row, so initially only the default rule in SelectableRowAdapter can
            // check a row.
            innerAdapter.selectedPosition = -1
            b.recycler.adapter = innerAdapter
            innerAdapter.submitList(items)
        }
    }
}
