/*
 * Shows a home card with sunrise, solar noon and sunset times and a bar that marks how far the day
 * has gone. The binding is built once, at construction, from the inflated layout, and its header
 * item is handed to a ChartBinder. Each call to updateDisplay, also reached through onReset,
 * formats the three times and recomputes progress as a fraction from 0 to 1. The first call that
 * has data plays a 0 to 200 animation, which ProgressAnimatorListener ends on the real value;
 * later calls draw the value directly.
 */
package homecard

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.adapter2.ChartBinder
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.widget.RiseSetProgressView
import databinding.RiseSetBinding
import databinding.SimpleItemBindingB
import app.prefs.LocalStore
import app.concurrent.StringDecoder
import app.util3.DateUtils2
import app.weather.DaylightWindow
import app.weather.Place
import java.util.TimeZone

class RiseSetView(
    context: Context,
    locationInfo: Place
) : BaseHomeCardView(context, null, 0) {

    /**
     * Both this and sunTimes must be set before updateDisplay, which does nothing while either is
     * null.
     */
    var location: Place? = null
    var sunTimes: DaylightWindow? = null
    /**
     * Fraction of the bar to fill, kept between 0.1 and 1 by updateDisplay and multiplied by 200
     * when drawn.
     */
    var progress: Float = 1.toFloat()
    /**
     * Set by the first update that has data, so the intro animation plays only once.
     */
    var animationStarted = false
    /**
     * Values are on the bar's 0 to 200 scale; each frame is drawn as it comes, and the listener
     * replaces the last frame with the real progress.
     */
    private val progressAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 200F).setDuration(2500).apply {
        addUpdateListener { valueAnimator: ValueAnimator ->
            binding.progressView.setProgress(valueAnimator.animatedValue as Float)
        }
        addListener(ProgressAnimatorListener(this@RiseSetView))
    }
    val binding: RiseSetBinding = run {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_home_rise_set, this, false)
        addView(view)
        // Each required child is looked up by id; a missing one throws through missingView instead
        // of giving null.
        val view_progress: View = ViewBindings.findChildViewById<View>(view, R.id.progress) ?: missingView(view, R.id.progress)
        val simpleItemBindingB = SimpleItemBindingB.bind(view_progress)
        val riseSetProgressView = (ViewBindings.findChildViewById<RiseSetProgressView>(view, R.id.progress_view)) ?: missingView(view, R.id.progress_view)
        val textView = (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.rise_time)) ?: missingView(view, R.id.rise_time)
        val textView3 = (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.noon_time)) ?: missingView(view, R.id.noon_time)
        val textView5 = (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.set_time)) ?: missingView(view, R.id.set_time)
        val linearLayout: LinearLayout = (view as LinearLayout)
        val binding_temp = RiseSetBinding(linearLayout, simpleItemBindingB, riseSetProgressView, textView, textView3, textView5)
        val chartBinder = ChartBinder(context, this, binding_temp, locationInfo, 6, context.getString(R.string.srv_rise_set_label))
        chartBinder.bind(simpleItemBindingB)
        binding_temp
    }

    /**
     * Never returns; the thrown message ends with the full resource name of the absent id.
     */
    private fun missingView(view: View, missingId: Int) : Nothing  {
        val resourceName = view.resources.getResourceName(missingId)
        val build = resourceName
        throw NullPointerException(StringDecoder.decode("", "") + build)
    }


    override fun isTopCard(): Boolean
        = true

    override fun onReset() {
        updateDisplay()
    }

    fun updateDisplay() {
        val local_location = location
        if (local_location != null) {
            val local_sunTimes = sunTimes
            if (local_sunTimes != null) {
                if (uiShown) {
                    // Falls back to the device zone only if the lookup throws.
                    val local_timezone: TimeZone = try {
                        TimeZone.getTimeZone(local_location.timezone)
                    } catch (exception: Exception) {
                        TimeZone.getDefault()
                    }

                    // A stored value of 0, which is also the default when nothing is stored,
                    // selects 24-hour format.
                    val should_be_24hours_mode = LocalStore.store.getInt(StringDecoder.decode("", ""), 0) == 0

                    run {
                        binding.sunriseText.setText(DateUtils2.formatDateInZone(local_sunTimes.sunrise, local_timezone, should_be_24hours_mode))
                    }
                    run {
                        binding.noonText.setText(DateUtils2.formatDateInZone(local_sunTimes.noon, local_timezone, should_be_24hours_mode))
                    }
                    run {
                        binding.sunsetText.setText(DateUtils2.formatDateInZone(local_sunTimes.sunset, local_timezone, should_be_24hours_mode))
                    }

                    // Each of the two intervals fills one half of the bar
                    val currentTimeMillis: Long = System.currentTimeMillis()
                    // Example with sunrise 06:00, noon 12:00 and sunset 18:00: at 09:00 this half
                    // gives 3/6/2 = 0.25 and the second half adds 0, so the bar shows 50 of 200;
                    // at 15:00 this half is full at 0.5 and the second adds 0.25, so it shows 150.
                    if (0 <= (currentTimeMillis - local_sunTimes.sunrise) && (currentTimeMillis - local_sunTimes.sunrise) <= (local_sunTimes.noon - local_sunTimes.sunrise)) {
                        this.progress = (currentTimeMillis - local_sunTimes.sunrise).toFloat() / (local_sunTimes.noon - local_sunTimes.sunrise) / 2.0F
                    } else {
                        // Outside the morning interval this half counts as empty before sunrise
                        // and full after noon.
                        this.progress = if (currentTimeMillis - local_sunTimes.sunrise < 0L) {
                            0.0F
                        } else {
                            0.5000F
                        }
                    }
                    if (0 <= (currentTimeMillis - local_sunTimes.noon) && (currentTimeMillis - local_sunTimes.noon) <= (local_sunTimes.sunset - local_sunTimes.noon)) {
                        this.progress += (currentTimeMillis - local_sunTimes.noon).toFloat() / (local_sunTimes.sunset - local_sunTimes.noon) / 2.0F
                    } else {
                        this.progress += if (currentTimeMillis - local_sunTimes.noon < 0L) {
                            0.0F
                        } else {
                            0.5000F
                        }
                    }
                    // Before sunrise the sum is 0, and it is raised here to 0.1 so that a sliver
                    // of the bar stays visible.
                    this.progress = this.progress.coerceIn(0.1000F, 1.0F)
                    if (this.animationStarted) {
                        // While the intro animation runs, its end listener will draw this value,
                        // so it is not set here.
                        if (!this.progressAnimator.isRunning) {
                            this.binding.progressView.setProgress(this.progress * 200.0F)
                        }
                    } else {
                        this.animationStarted = true
                        this.progressAnimator.start()
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling triggers the listener, which snaps the bar to the current progress.
        this.progressAnimator.cancel()
    }
}
