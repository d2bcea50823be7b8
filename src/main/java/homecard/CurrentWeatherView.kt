/*
 * Shows the top home card with six stat rows, filled from two sources that arrive separately: a
 * DailyForecast feeds the first three rows and a CurrentConditions2 feeds the last three. The
 * constructor inflates the layout, binds the rows and statsLabel into a CurrentWeatherBinding, and
 * hands that binding to a ChartBinder. Each setter stores its data and calls render. render draws
 * nothing until the base class reports uiShown, and onReset calls render again. On its first
 * drawing pass render sets icons, titles and click handlers, then refreshes the values from
 * whichever source is non-null.
 */
package homecard

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.adapter2.ChartBinder
import app.ads2.ClickActionHandler
import app.concurrent.StringDecoder
import app.model.CurrentConditions2
import app.model.DailyForecast
import app.push.WidgetClickHandler
import app.push.WidgetDispatchAction
import app.util3.WeatherUnits
import app.weather.Place
import app.window.ViewUtils
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import databinding.CurrentWeatherBinding
import databinding.SimpleItemBindingB
import databinding.StatRowBinding
import inform.Analytics

class CurrentWeatherView(context: Context, place: Place) : BaseHomeCardView(context, null, 0) {
    /**
     * Guards the one-time setup in render, so click handlers are attached once no matter how often
     * render runs.
     */
    private var rowsInitialized: Boolean = false
    /**
     * Holds the latest current conditions. While it is null, render leaves the last three rows as
     * they were.
     */
    private var curData: CurrentConditions2? = null
    private var dailyData: DailyForecast? = null
    val binding: CurrentWeatherBinding

    init {
        val root: View = LayoutInflater.from(context).inflate(R.layout.home_card_current_conditions2, this, false)
        addView(root)
        // Each lookup throws NullPointerException with the missing id's resource name, so a layout
        // lacking any of these seven ids fails at construction.
        val btnExpand: StatRowBinding = StatRowBinding.bind(ViewBindings.findChildViewById<View>(root, R.id.btnExpand) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.btnExpand)))
        val btnAddFollowUp: StatRowBinding = StatRowBinding.bind(ViewBindings.findChildViewById<View>(root, R.id.btnAddFollowUp) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.btnAddFollowUp)))
        val feedback: StatRowBinding = StatRowBinding.bind(ViewBindings.findChildViewById<View>(root, R.id.feedbackLabel) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.feedbackLabel)))
        val feedbackOption1: StatRowBinding = StatRowBinding.bind(ViewBindings.findChildViewById<View>(root, R.id.feedbackOption1) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.feedbackOption1)))
        val feedbackOption2: StatRowBinding = StatRowBinding.bind(ViewBindings.findChildViewById<View>(root, R.id.feedbackOption2) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.feedbackOption2)))
        val feedbackOption3: StatRowBinding = StatRowBinding.bind(ViewBindings.findChildViewById<View>(root, R.id.feedbackOption3) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.feedbackOption3)))
        val statsLabel: SimpleItemBindingB = SimpleItemBindingB.bind(ViewBindings.findChildViewById<View>(root, R.id.statsLabel) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.statsLabel)))
        binding = CurrentWeatherBinding(
            root as LinearLayout,
            btnExpand,
            btnAddFollowUp,
            feedback,
            feedbackOption1,
            feedbackOption2,
            feedbackOption3,
            statsLabel,
        )
        val title: String = context.getString(R.string.home_card_label_last_update)
        // The binding is passed in here, so it must be fully built first. statsLabel is then bound
        // through the ChartBinder.
        val chartBinder: ChartBinder = ChartBinder(context, this, binding, place, 7, title)
        chartBinder.bind(statsLabel)
    }

    /**
     * Redraws from the stored data, which matters when the setters ran while uiShown was false.
     */
    override fun onReset() {
        render()
    }

    override fun isTopCard(): Boolean {
        return true
    }

    fun render() {
        // Setters may run before the card is shown. Returning here keeps rowsInitialized false and
        // the data stored, so a later call still does the full setup.
        if (!uiShown) return
        if (!rowsInitialized) {
            rowsInitialized = true
            Analytics.logEvent(StringDecoder.decode("", ""), null)
            binding.btnExpand.icon.setImageResource(R.drawable.ic_visibility_off_black_24dp)
            binding.btnExpand.title.text = resources.getString(R.string.ad_anchored)
            binding.btnExpand.caption.text = StringDecoder.decode("", "")
            // The first three rows each get a new WidgetClickHandler(3), feedbackOption1 gets
            // ClickActionHandler(6), and the last two each get a new WidgetDispatchAction(4).
            ViewUtils.onClick(binding.btnExpand.root, WidgetClickHandler(3))
            this.binding.btnAddFollowUp.icon.setImageResource(R.drawable.ic_event_note_black_24dp)
            this.binding.btnAddFollowUp.title.text = resources.getString(R.string.intro_location_label)
            this.binding.btnAddFollowUp.caption.text = StringDecoder.decode("", "")
            ViewUtils.onClick(this.binding.btnAddFollowUp.root, WidgetClickHandler(3))
            this.binding.feedbackLabel.icon.setImageResource(R.drawable.ic_edit_black_24dp)
            this.binding.feedbackLabel.title.text = resources.getString(R.string.forecast_caption_default)
            ViewUtils.onClick(this.binding.feedbackLabel.root, WidgetClickHandler(3))
            this.binding.feedbackOption1.icon.setImageResource(R.drawable.ic_refresh_black_24dp)
            this.binding.feedbackOption1.title.text = resources.getString(R.string.map_overlay_seasurf)
            ViewUtils.onClick(this.binding.feedbackOption1.root, ClickActionHandler(6))
            this.binding.feedbackOption2.icon.setImageResource(R.drawable.ic_attach_money_black_24dp)
            this.binding.feedbackOption2.title.text = resources.getString(R.string.forecast_row_rain_chance)
            ViewUtils.onClick(this.binding.feedbackOption2.root, WidgetDispatchAction(4))
            this.binding.feedbackOption3.icon.setImageResource(R.drawable.ic_find_in_page_black_24dp)
            this.binding.feedbackOption3.title.text = resources.getString(R.string.home_card_stat_humidity)
            ViewUtils.onClick(this.binding.feedbackOption3.root, WidgetDispatchAction(4))
        }
        // Copying to a local lets the smart cast to non-null hold for the whole block.
        val daily: DailyForecast? = dailyData
        if (daily != null) {
            val high: Double? = daily.rainfallProbability?.value
            // toInt truncates toward zero, so a probability of 73.8 shows as 73. A null value
            // shows the decoded fallback text instead.
            binding.btnExpand.value.text = if (high != null) high.toInt().toString() else StringDecoder.decode("", "")
            binding.btnExpand.caption.visibility = View.VISIBLE
            // Reads the max of the humidities element at index 1. Any null along the chain gives
            // the fallback text.
            val periodHigh: Double? = daily.humidities?.get(1)?.max?.value
            binding.btnAddFollowUp.value.text = if (periodHigh != null) periodHigh.toInt().toString() else StringDecoder.decode("", "")
            binding.btnAddFollowUp.caption.visibility = View.VISIBLE
            // A missing UV index counts as 0, so it lands in the lowest band.
            val uvIndex: Long = daily.uvi ?: 0L
            binding.feedbackLabel.value.text = "" + uvIndex
            binding.feedbackLabel.indicator.visibility = View.VISIBLE
            // Two-colour gradient that grows warmer with the UV index
            val colors: Array<Int> = when {
                // The bands include their upper bound: 0–2, 3–5, 6–7, 8–10, and above 10. For
                // example, a UV index of 6 fails the first two tests and picks the uv3 to uv4
                // colours.
                uvIndex <= 2L -> arrayOf(
                    MyApplication.appContext.getColor(R.color.uv1),
                    MyApplication.appContext.getColor(R.color.uv2)
                )
                uvIndex <= 5L -> arrayOf(
                    MyApplication.appContext.getColor(R.color.uv2),
                    MyApplication.appContext.getColor(R.color.uv3)
                )
                uvIndex <= 7L -> arrayOf(
                    MyApplication.appContext.getColor(R.color.uv3),
                    MyApplication.appContext.getColor(R.color.uv4)
                )
                uvIndex <= 10L -> arrayOf(
                    MyApplication.appContext.getColor(R.color.uv4),
                    MyApplication.appContext.getColor(R.color.uv5)
                )
                else -> arrayOf(
                    MyApplication.appContext.getColor(R.color.uv5),
                    MyApplication.appContext.getColor(R.color.uv6)
                )
            }
            // A new gradient is built on every render, with a 20 dp corner radius converted to
            // pixels.
            val drawable: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors.toIntArray())
            drawable.cornerRadius = ViewUtils.dpToPx(20f)
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            binding.feedbackLabel.indicator.background = drawable
            // These label bands match the colour bands above, so UV 6 shows the uv_high string on
            // the uv3–uv4 gradient.
            binding.feedbackLabel.indicator.text = resources.getString(
                when {
                    uvIndex <= 2L -> R.string.uv_low
                    uvIndex <= 5L -> R.string.uv_moderate
                    uvIndex <= 7L -> R.string.uv_high
                    uvIndex <= 10L -> R.string.uv_very_high
                    else -> R.string.uv_extreme
                }
            )
        }
        // The last three rows depend only on current conditions and are skipped while curData is
        // null.
        val current: CurrentConditions2? = curData
        if (current != null) {
            val visibilityValue: Double? = current.visibility?.value
            // Visibility comes in miles; other unit settings show it in kilometres
            val visibilityText: Pair<String, String> = if (WeatherUnits.getDistanceUnit() == 0) {
                // Distance unit 0 keeps the value as delivered before rounding. A null visibility
                // falls back to the decoded text.
                Pair(
                    visibilityValue?.let { ViewUtils.roundTo(it, 2).toString() } ?: StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            } else {
                // Any other unit multiplies by 1.609, so a visibility of 10 becomes 16.09 before
                // ViewUtils.roundTo(…, 2).
                Pair(
                    if (visibilityValue == null) StringDecoder.decode("", "") else ViewUtils.roundTo(visibilityValue * 1.609, 2).toString(),
                    StringDecoder.decode("", "")
                )
            }
            binding.feedbackOption1.value.text = visibilityText.first
            binding.feedbackOption1.caption.visibility = View.VISIBLE
            binding.feedbackOption1.caption.text = visibilityText.second
            // getTemperatureParts gets null when temp is missing. The first part of its result
            // becomes the value and the second becomes the caption.
            val temperatureText = WeatherUnits.getTemperatureParts(current.temp?.value)
            binding.feedbackOption2.value.text = temperatureText.first
            binding.feedbackOption2.caption.visibility = View.VISIBLE
            binding.feedbackOption2.caption.text = temperatureText.second
            val pressure = current.pressure
            // Every branch below assigns both values exactly once, which lets them be vals.
            val pressureHpa: Double?
            val pressureInHg: Double?
            // Derive whichever of hPa / inHg is missing from the other one
            if (pressure?.hpaValue != null && pressure.value == null) {
                // When only hPa is present, inHg = hPa × 0.02953007, so 1013 hPa gives about 29.91
                // inHg.
                pressureHpa = pressure.hpaValue
                pressureInHg = pressure.hpaValue?.let { it * 0.02953007 }
            } else if (pressure?.hpaValue == null && pressure?.value != null) {
                // When only inHg is present, hPa = inHg × 33.863786981, so 30.00 inHg gives about
                // 1015.91 hPa.
                pressureHpa = pressure.value?.let { it * 33.863786981 }
                pressureInHg = pressure.value
            } else {
                // When both values are present, both are missing, or pressure is null, the values
                // pass through unchanged and may be null.
                pressureHpa = pressure?.hpaValue
                pressureInHg = pressure?.value
            }
            // Formatting requires both values to be non-null but converts from the inHg value. If
            // either is null, the row shows fallback text and an empty caption.
            val pressureText: Pair<String, String> = if (pressureHpa != null && pressureInHg != null) {
                WeatherUnits.convertPressure(pressureInHg, StringDecoder.decode("", ""))
            } else {
                Pair(StringDecoder.decode("", ""), "")
            }
            binding.feedbackOption3.value.text = pressureText.first
            binding.feedbackOption3.caption.visibility = View.VISIBLE
            binding.feedbackOption3.caption.text = pressureText.second
        }
    }

    /**
     * Accepts null, so the current-condition rows keep their old text on the next render.
     */
    fun setCurData(data: CurrentConditions2?) {
        curData = data
        render()
    }

    /**
     * Unlike setCurData, this takes only a non-null forecast, so the daily rows cannot be cleared
     * through it.
     */
    fun setDailyData(data: DailyForecast) {
        dailyData = data
        render()
    }
}
