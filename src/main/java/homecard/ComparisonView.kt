/*
 * Shows a home card that compares two hourly readings side by side. Each row holds a name looked
 * up from the reading's phase, a label and an icon. The constructor inflates the layout, binds the
 * two value rows and the stats label into a TemperatureBinding, and passes that binding to a
 * ChartBinder. setData then fills both rows from a pair of readings.
 */
package homecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.adapter2.ChartBinder
import app.concurrent.StringDecoder
import app.util3.DateUtils2
import app.weather.HourlyReading
import app.weather.Place
import app.weather.RegionEntry
import com.seldetix.noaa.R
import databinding.SimpleItemBindingB
import databinding.TemperatureBinding
import databinding.ValueRowBinding

class ComparisonView(context: Context, place: Place) : BaseHomeCardView(context, null, 0) {
    val binding: TemperatureBinding

    init {
        // The layout is inflated without attaching, so the addView call that follows adds it as
        // this card's child.
        val root: View = LayoutInflater.from(context).inflate(R.layout.home_card_comparison, this, false)
        addView(root)
        // A missing child id throws NullPointerException with that id's resource name, so a layout
        // without rowLeft, rowRight or statsLabel fails during construction.
        val rowLeft: ValueRowBinding = ValueRowBinding.bind(ViewBindings.findChildViewById<View>(root, R.id.rowLeft) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.rowLeft)))
        val rowRight: ValueRowBinding = ValueRowBinding.bind(ViewBindings.findChildViewById<View>(root, R.id.rowRight) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.rowRight)))
        val statsLabel: SimpleItemBindingB = SimpleItemBindingB.bind(ViewBindings.findChildViewById<View>(root, R.id.statsLabel) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.statsLabel)))
        binding = TemperatureBinding(
            root as LinearLayout,
            rowLeft,
            rowRight,
            statsLabel,
        )
        val title: String = context.getString(R.string.home_card_title_comparison)
        // ChartBinder receives the finished binding, so it can only be created after all three
        // lookups succeed. The number 11 and the title are passed as they stand.
        val chartBinder = ChartBinder(context, this, binding, place, 11, title)
        chartBinder.bind(statsLabel)
    }

    /**
     * The first reading fills the left row with the current-section label. The second fills the
     * right row with a label built around its date, formatted by DateUtils2.formatMonthDay.
     */
    fun setData(data: Pair<HourlyReading, HourlyReading>) {
        val first = data.first
        val second = data.second
        val left: ValueRowBinding = binding.rowLeft
        left.value.text = RegionEntry.RegionLookup.find(first.phase).name
        left.label.text = context.getString(R.string.current_section_current_label)
        left.icon.setImageResource(first.iconRes())
        val right: ValueRowBinding = binding.rowRight
        right.value.text = RegionEntry.RegionLookup.find(second.phase).name
        right.label.text = context.getString(R.string.metar_comparison_label, DateUtils2.formatMonthDay(second.date, context))
        right.icon.setImageResource(second.iconRes())
    }
}
