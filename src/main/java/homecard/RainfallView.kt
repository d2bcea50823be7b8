/*
 * Shows a home card with a rainfall chart and a one-line summary, both filled by setData from the
 * same list of floats.
 */
package homecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.model.Measurement
import app.util3.WeatherFormatter
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.adapter.view.RainfallChartView
import com.seldetix.noaa.ui.widget.MarqueeTextView
import databinding.RainfallBinding

class RainfallView(context: Context) : BaseHomeCardView(context, null, 0) {
    val binding: RainfallBinding

    init {
        val root: View = LayoutInflater.from(context).inflate(R.layout.home_card_rainfall, this, false)
        addView(root)
        // The chart and summary come from the ids month and value. A missing one throws
        // NullPointerException naming that id.
        val chart: RainfallChartView = ViewBindings.findChildViewById<RainfallChartView>(root, R.id.month) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.month))
        val summary: MarqueeTextView = ViewBindings.findChildViewById<MarqueeTextView>(root, R.id.value) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.value))
        binding = RainfallBinding(
            root as LinearLayout,
            chart,
            summary,
        )
    }

    /**
     * Each value is paired with its list position, so [0.0, 2.5] becomes Measurement(0, 0.0) and
     * Measurement(1, 2.5). When WeatherFormatter.describeStreak returns null, the summary is
     * cleared to an empty string.
     */
    fun setData(data: List<Float>) {
        binding.summary.text = WeatherFormatter.describeStreak(data) ?: ""
        binding.chart.data = data.mapIndexed { index, value -> Measurement(index, value) }
    }
}
