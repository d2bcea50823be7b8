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
import databinding.ObservationBinding
import app.weather.Place
import model.CurrentConditions2
import model.DailyForecast
import text.StringCipher
import app.window.ViewUtils
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits

class ObservationAdapter2(
    @JvmField val onItemClick: (() -> Unit)?
) : BaseAdapter2<WeatherBundle<Place, CurrentConditions2, List<DailyForecast>>, ObservationAdapter2.ObservationViewHolder>(0) {

    constructor() : this(null)

    override fun bindItem(
        holder: ObservationViewHolder,
        position: Int,
        bundle: WeatherBundle<Place, CurrentConditions2, List<DailyForecast>>?
    ) {
        val binding = holder.binding

        if (bundle != null) {
            val place = bundle.place
            val current = bundle.current
            val condition = current?.condition?.value.orEmpty()
            val isDay = WeatherFormatter.isCurrent(place)
            val temperature = current?.temperature?.value ?: 0.0

            binding.placeName.text = place.city
            binding.dateText.text = DateUtils2.formatDate(System.currentTimeMillis())
            binding.tempText.text = WeatherUnits.formatTemperatureValue(temperature)
            binding.conditionText.text = "${WeatherUnits.getTemperatureSymbol()}\n${WeatherFormatter.describeCondition(
                MyApplication.appContext,
                current?.conditionId?.toInt() ?: 0,
                condition
            )}"
            binding.icon.setImageResource(WeatherFormatter.conditionIconRes(condition, isDay))
        }
    }

    override fun createHolder(context: Context, parent: ViewGroup, viewType: Int): ObservationViewHolder {
        val root = ForecastHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
        val holder = ObservationViewHolder(root)
        ViewUtils.setOnClick(root.titleView) { onItemClick?.invoke() }
        return holder
    }

    inner class ObservationViewHolder(parent: ForecastHeaderBinding):RecyclerView.ViewHolder(parent.root)
    {
        @JvmField
        val binding: ObservationBinding

        init {
            val view = parent.observationStub.inflate()
            // Each required child is looked up in turn; id keeps the first one that is missing.
            var id = 2131362962
            var result: ObservationBinding? = null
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
                                        id = 2131363790
                                        val tempText = ViewBindings.findChildViewById<TextView>(view, 2131363790)
                                        if (tempText != null) {
                                            id = 2131363791
                                            val conditionText = ViewBindings.findChildViewById<TextView>(view, 2131363791)
                                            if (conditionText != null) {
                                                result = ObservationBinding(layout, icon, placeName, dateText, tempText, conditionText)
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
