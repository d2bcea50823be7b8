/*
 * Drives the top card's speak button. A tap or an incoming text event calls speak, which reads
 * weather data from the cards of three listeners and hands the text to TtsManager while a Lottie
 * animation takes the icon's place. The init block starts startTopTtsCoroutine in the fragment's
 * lifecycle scope to wire up clicks and events, and TtsCallback calls showAnimation to bring the
 * icon back when speech ends.
 */
package homecard

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import inform.Analytics
import com.airbnb.lottie.LottieAnimationView
import app.home.HomeCityFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.AirNoNetListener
import listeners.AirQualityListener
import listeners.WarningListener
import app.concurrent.StringDecoder
import app.tts.TtsManager

class TopTtsHolder(
    val owner: HomeCityFragment,
    val icon: AppCompatImageView,
    val container: FrameLayout,
    val animation: LottieAnimationView,
    val eventId: Long,
    private val sourceA: AirQualityListener,
    private val sourceB: AirNoNetListener,
    private val sourceC: WarningListener
) {

    /**
     * Blocks overlapping speak calls; it is cleared 500 ms after speech starts, or at once when
     * the icon is hidden.
     */
    var speaking = false
    /**
     * True when the current request came from a text event; the analytics event is logged only
     * when it is false.
     */
    var eventReceived = false
    val callback = TtsCallback(this, eventId)

    init {
        owner.lifecycleScope.launch {
            startTopTtsCoroutine(owner, this@TopTtsHolder)
        }
    }


    /**
     * Returns to the idle state: the icon is shown and the animation is hidden and stopped.
     */
    fun showAnimation() {
        icon.visibility = View.VISIBLE
        container.visibility = View.GONE
        animation.cancelAnimation()
    }

    fun speak(text: String?) {
        if (speaking) {
            return
        }
        speaking = true
        // Speech starts only from the idle state, when the icon is visible.
        if (icon.visibility == View.VISIBLE) {
            owner.lifecycleScope.launch {
                // Each listener's card must be a HomeCardTopDefaultView, or the cast throws.
                val locationWeather = (sourceA.card as HomeCardTopDefaultView).location
                val dailyForecastTemp = (sourceB.card as HomeCardTopDefaultView).alertData
                val alertsBodyTemp = (sourceC.card as HomeCardTopDefaultView).dataPresenter

                // Build the speech text only when no text was handed in
                val s = text ?: alertsBodyTemp?.current?.let {
                    TtsManager.buildSpeechText(
                        locationWeather,
                        it,
                        dailyForecastTemp?.days.orEmpty()
                    )
                }.orEmpty()
                val d = locationWeather.id
                TtsManager.speak(s, d)
                icon.visibility = View.GONE
                container.visibility = View.VISIBLE
                animation.playAnimation()
                if (eventReceived.not()) {
                    Analytics.logEvent(StringDecoder.decode("", ""), null)
                }
                delay(500)
                speaking = false
            }
        } else {
            speaking = false
        }
    }
}
