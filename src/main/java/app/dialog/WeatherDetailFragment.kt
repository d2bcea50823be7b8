/*
 * This dialog shows the active city's time, date and weather, plus two action labels whose taps
 * pass the fragment to callbacks supplied by the caller. inflateBinding resolves the whole view
 * tree up front, and initListeners wires the two actions. initViews fills the static labels at
 * once, then loads weather on the IO dispatcher and hands the results to bindCurrentWeather and
 * bindForecast on the main thread. The city field, set in initViews, is the state both stages
 * share. Every bind step reads the binding again and draws nothing while it is null.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import app.concurrent.StringDecoder
import app.databinding.WeatherDetailBinding
import app.databinding.WeatherDetailContentBinding
import app.model.CurrentConditions2
import app.model.DailyForecast
import app.repository.CityRepository
import app.repository.WeatherRepository
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.Place
import app.window.setOnSafeClickListener
import dialog.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherDetailFragment(
    val onPrimaryAction: ((WeatherDetailFragment) -> Unit)? = null,
    val onSecondaryAction: ((WeatherDetailFragment) -> Unit)? = null
) : BaseBindingFragment<ViewBinding>() {

    /**
     * This is the active city from CityRepository. It is null until initViews runs, and a null
     * city means no weather is loaded.
     */
    var city: Place? = null

    /**
     * Each child is looked up under its expected parent, and a missing one throws a
     * NullPointerException naming the resource. A changed layout therefore fails at inflation
     * rather than at first use.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558819, null, false)
        // The weather views sit under this inner root, so the lookups below search contentRoot.
        // The two action labels are searched from the outer view.
        val contentRoot = ViewBindings.findChildViewById<View>(view, 2131362695)
            ?: throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362695))
        val frameContainer = ViewBindings.findChildViewById<FrameLayout>(contentRoot, 2131362627)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131362627))
        // Views checked for presence only; the binding does not keep them.
        ViewBindings.findChildViewById<ImageView>(contentRoot, 2131362921)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131362921))
        val weatherIcon = ViewBindings.findChildViewById<ImageView>(contentRoot, 2131362949)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131362949))
        val locationIcon = ViewBindings.findChildViewById<ImageView>(contentRoot, 2131362951)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131362951))
        val badgeIcon = ViewBindings.findChildViewById<AppCompatImageView>(contentRoot, 2131362969)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131362969))
        ViewBindings.findChildViewById<LinearLayout>(contentRoot, 2131363040)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363040))
        ViewBindings.findChildViewById<LinearLayout>(contentRoot, 2131363041)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363041))
        ViewBindings.findChildViewById<LinearLayout>(contentRoot, 2131363061)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363061))
        ViewBindings.findChildViewById<LinearLayout>(contentRoot, 2131363063)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363063))
        ViewBindings.findChildViewById<LinearLayout>(contentRoot, 2131363067)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363067))
        ViewBindings.findChildViewById<LottieAnimationView>(contentRoot, 2131363077)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363077))
        val captionText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363701)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363701))
        val noteText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363702)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363702))
        val hintText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363703)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363703))
        val cityNameText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363708)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363708))
        val indexLabel = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363776)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363776))
        val indexValueText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363777)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363777))
        val temperatureText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363790)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363790))
        val conditionText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363791)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363791))
        val rangeLabel = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363792)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363792))
        val temperatureRangeText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363796)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363796))
        val temperatureUnitText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363797)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363797))
        val timeText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363799)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363799))
        val dateText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363800)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363800))
        val windLabel = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363825)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363825))
        val windUnitText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363826)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363826))
        val windSpeedText = ViewBindings.findChildViewById<TextView>(contentRoot, 2131363827)
            ?: throw NullPointerException(StringDecoder.decode("", "") + contentRoot.resources.getResourceName(2131363827))
        // contentRoot is cast to LinearLayout, so any other root type for this block throws
        // ClassCastException.
        val content = WeatherDetailContentBinding(
            contentRoot as LinearLayout,
            frameContainer,
            weatherIcon,
            locationIcon,
            badgeIcon,
            captionText,
            noteText,
            hintText,
            cityNameText,
            indexLabel,
            indexValueText,
            temperatureText,
            conditionText,
            rangeLabel,
            temperatureRangeText,
            temperatureUnitText,
            timeText,
            dateText,
            windLabel,
            windUnitText,
            windSpeedText
        )
        // The action labels sit outside the content block, so they are found from view, not
        // contentRoot.
        val secondaryActionText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363757)
            ?: throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363757))
        val primaryActionText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363829)
            ?: throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363829))
        // The outer root must be a FrameLayout for this cast to succeed.
        return WeatherDetailBinding(view as FrameLayout, content, secondaryActionText, primaryActionText)
    }

    override fun initListeners() {
        // Casting to the nullable type means a missing binding skips the wiring; a binding of
        // another type would still throw.
        val binding = this.binding as WeatherDetailBinding?
        if (binding != null) {
            // Both callbacks receive this fragment, which gives the caller access to city and to
            // the dialog itself.
            binding.primaryActionText.setOnSafeClickListener {
                onPrimaryAction?.invoke(this@WeatherDetailFragment)
            }
            binding.secondaryActionText.setOnSafeClickListener {
                onSecondaryAction?.invoke(this@WeatherDetailFragment)
            }
        }
    }

    override fun initViews() {
        // city is assigned before the coroutine starts, because the coroutine reads it to decide
        // whether to load anything.
        city = CityRepository.findActiveCity()
        // Time and date come from two separate clock reads and are not refreshed while the dialog
        // stays open.
        val time = WeatherUnits.formatTimestampLocal(System.currentTimeMillis())
        val monthResIds = DateUtils2.monthResIds
        val date = DateUtils2.formatMonthDay(System.currentTimeMillis(), requireContext())
        val binding = this.binding as WeatherDetailBinding?
        if (binding != null) {
            val content = binding.content
            content.timeText.text = time
            content.dateText.text = date

            // The location icon shows only when isLocSelect is true; a null city hides it.
            content.locationIcon.isVisible = city?.isLocSelect == true

            // If there is no city or no nickname, the name falls back to StringDecoder's value.
            content.cityNameText.text = city?.nickname ?: StringDecoder.decode("", "")

            // These views are shown and labelled before any data arrives, so the static text is in
            // place even when the load finds nothing.
            content.frameContainer.isVisible = true
            content.badgeIcon.isVisible = true
            content.rangeLabel.text = getString(2131952667)
            content.hintText.text = getString(2131952528, StringDecoder.decode("", ""))
            content.windLabel.text = getString(2131952582)
            content.indexLabel.text = getString(2131952525)
            content.captionText.text = getString(2131952457)
            // The note is set only here; neither bind method touches it later.
            content.noteText.text = StringDecoder.decode("", "")
        }
        // The coroutine runs on IO in the fragment's lifecycleScope, so the fragment's lifecycle
        // cancels it. With a null city it returns at once and the placeholders stay.
        lifecycleScope.launch(Dispatchers.IO) {
            val place = city ?: return@launch
            // A missing response, or one without current, gives null, and bindCurrentWeather then
            // shows the default icon and placeholder texts.
            val conditions = WeatherRepository.getCurrent(place)?.current
            // getOrNull(0) takes the first cached day and yields null, instead of throwing, when
            // the list is empty.
            val forecast = WeatherRepository.readDailyCache(place)?.days?.getOrNull(0)
            // Both binds switch to Main because they touch views. They still check the binding,
            // which may be gone by the time the IO work ends.
            withContext(Dispatchers.Main) {
                bindCurrentWeather(place, conditions)
                bindForecast(place, forecast)
            }
        }
    }

    /**
     * Starts with a default icon and five default texts and overwrites them only when conditions
     * is present. A null result therefore resets the views instead of leaving earlier values.
     */
    fun bindCurrentWeather(city: Place, conditions: CurrentConditions2?) {
        var iconRes = 2131231574
        var conditionText: Any? = StringDecoder.decode("", "")
        var temperatureValue: Any? = StringDecoder.decode("", "")
        var temperatureUnit: Any? = StringDecoder.decode("", "")
        var windValue: Any? = StringDecoder.decode("", "")
        var windUnit: Any? = StringDecoder.decode("", "")
        if (conditions != null) {
            // The isCurrent result and the condition code together choose the icon; a missing code
            // is passed as an empty literal.
            val current = WeatherFormatter.isCurrent(city)
            iconRes = WeatherFormatter.conditionIconRes(conditions.code?.value ?: "", current)
            val temperature = WeatherUnits.getTemperatureParts(conditions.temp?.value)
            // describeCondition gets the icon number, which is 0 when absent and narrowed from
            // Long to Int, plus the code. A null description falls back to StringDecoder's value.
            conditionText = WeatherFormatter.describeCondition(
                requireContext(),
                (conditions.icon ?: 0L).toInt(),
                conditions.code?.value ?: ""
            ) ?: StringDecoder.decode("", "")
            // Like getTemperatureParts, convertSpeed returns a pair. first goes to the number view
            // and second to the unit view.
            val wind = WeatherUnits.convertSpeed(conditions.windVelocity?.value, conditions.windVelocity?.units)
            temperatureValue = temperature.first
            temperatureUnit = temperature.second
            windValue = wind.first
            windUnit = wind.second
        }
        val binding = this.binding as WeatherDetailBinding?
        if (binding != null) {
            val content = binding.content
            content.weatherIcon.setImageResource(iconRes)
            // The Any? holders are cast to CharSequence? when set, so each formatter result must
            // be a CharSequence or null.
            content.conditionText.text = conditionText as CharSequence?
            content.temperatureText.text = temperatureValue as CharSequence?
            content.temperatureUnitText.text = temperatureUnit as CharSequence?
            content.windSpeedText.text = windValue as CharSequence?
            content.windUnitText.text = windUnit as CharSequence?
        }
    }

    /**
     * Fills the temperature range and the index value from one forecast day. Both keep their
     * StringDecoder fallbacks when forecast is null.
     */
    fun bindForecast(
        city: Place,
        forecast: DailyForecast?
    ) {
        var rangeText = StringDecoder.decode("", "")
        var indexText = StringDecoder.decode("", "")
        if (forecast != null) {
            // Any exception while indexing temperatures, such as a list with fewer than two
            // entries, is caught and printed, and the fallback range is kept.
            try {
                // The range pairs the min of the first temperature entry with the max of the
                // second, and both must be non-null for it to be shown.
                val nthDay = forecast.temperatures?.get(0)?.min?.value
                val maxAll = forecast.temperatures?.get(1)?.max?.value
                if (nthDay != null && maxAll != null) {
                    // Example: values 12 and 20 appear as the two outputs of
                    // formatTemperatureWithUnit joined by a tilde.
                    rangeText = "${WeatherUnits.formatTemperatureWithUnit(nthDay)}~${WeatherUnits.formatTemperatureWithUnit(maxAll)}"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // uvi is converted with toInt before display, and a null uvi leaves the fallback text.
            indexText = forecast.uvi?.toInt()?.toString() ?: StringDecoder.decode("", "")
        }
        // The binding is read again here because the view may have been destroyed while the IO
        // work ran.
        val binding = this.binding as WeatherDetailBinding?
        if (binding != null) {
            binding.content.temperatureRangeText.text = rangeText
            binding.content.indexValueText.text = indexText
        }
    }
}
