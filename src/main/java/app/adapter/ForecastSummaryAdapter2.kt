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
import base.BaseAdapter2
import com.seldetix.noaa.MyApplication
import data.WeatherBundle
import databinding.ForecastHeaderBinding
import databinding.ForecastSummaryBinding
import lists.ListUtils
import app.weather.Place
import model.CurrentConditions2
import model.DailyForecast
import text.StringCipher
import app.window.ViewUtils
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits

class ForecastSummaryAdapter2(
    @JvmField val onItemClick: (() -> Unit)?
) : BaseAdapter2<WeatherBundle<Place, CurrentConditions2, List<DailyForecast>>, ForecastSummaryAdapter2.ForecastSummaryViewHolder>(0) {

    constructor() : this(null)

    override fun bindItem(
        holder: ForecastSummaryViewHolder,
        position: Int,
        bundle: WeatherBundle<Place, CurrentConditions2, List<DailyForecast>>?
    ) {
        val binding = holder.binding
        if (bundle != null) {
            val place = bundle.place
            val forecasts = bundle.forecasts
            val current = bundle.current
            val condition = current?.condition?.value.orEmpty()
            val isDay = WeatherFormatter.isCurrent(place)

            val firstForecast = ListUtils.firstItem(forecasts)
            val maxTemp = firstForecast?.temperatures?.get(1)?.maximum?.value
            val minTemp = firstForecast?.temperatures?.get(0)?.minimum?.value

            binding.placeName.text = place.city
            binding.dateText.text = DateUtils2.formatDate(System.currentTimeMillis())
            binding.rangeText.text =
                "${WeatherUnits.formatTemperatureWithDegree(minTemp)}~${WeatherUnits.formatTemperatureWithDegree(maxTemp)}"
            binding.conditionText.text = WeatherFormatter.describeCondition(
                MyApplication.appContext,
                current?.conditionId?.toInt() ?: 0,
                condition
            )
            binding.icon.setImageResource(WeatherFormatter.conditionIconRes(condition, isDay))
        }
    }

    override fun createHolder(context: Context, parent: ViewGroup, viewType: Int): ForecastSummaryViewHolder {
        val root = ForecastHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
        val holder = ForecastSummaryViewHolder(root)
        ViewUtils.setOnClick(root.titleView) { onItemClick?.invoke() }
        return holder
    }

    inner class ForecastSummaryViewHolder(parent: ForecastHeaderBinding):RecyclerView.ViewHolder(parent.root)
    {
        @JvmField
        val binding: ForecastSummaryBinding

        init {
            val view = parent.summaryStub.inflate()
            // Each required child is looked up in turn; id keeps the first one that is missing.
            var id = 2131362962
            var result: ForecastSummaryBinding? = null
            if (ViewBindings.findChildViewById<ImageView>(view, 2131362962) != null) {
                id = 2131362970
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362970) != null) {
                    id = 2131362975
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362975) != null) {
                        id = 2131362978
                        val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362978)
                        if (icon != null) {
                            val layout = view as LinearLayout
                            id = 2131363557
                            if (ViewBindings.findChildViewById<TextClock>(view, 2131363557) != null) {
                                id = 2131363708
                                val placeName = ViewBindings.findChildViewById<TextView>(view, 2131363708)
                                if (placeName != null) {
                                    id = 2131363715
                                    val dateText = ViewBindings.findChildViewById<TextView>(view, 2131363715)
                                    if (dateText != null) {
                                        id = 2131363796
                                        val rangeText = ViewBindings.findChildViewById<TextView>(view, 2131363796)
                                        if (rangeText != null) {
                                            id = 2131363818
                                            val conditionText = ViewBindings.findChildViewById<TextView>(view, 2131363818)
                                            if (conditionText != null) {
                                                result = ForecastSummaryBinding(layout, icon, placeName, dateText, rangeText, conditionText)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            binding = result ?: throw NullPointerException(
                StringCipher.decode("", "") + view.resources.getResourceName(id)
            )
        }
    }
}
