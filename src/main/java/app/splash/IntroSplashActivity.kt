/*
 * Shows a one-time interstitial, taken from a static slot on AnfsintActivity, with a short
 * countdown that CountdownCallback runs through countdownHandler. initViews takes and clears the
 * slot and launches the ad, initData posts the first tick, and onDestroy removes pending ticks.
 * The countdown and the ad's launchInScope flag decide whether back is swallowed.
 */
package app.splash

import app.mvi.BaseLocaleActivity
import ads2.ActionLauncher
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import com.seldetix.noaa.ui.main.anfs.AnfsintActivity
import androidx.appcompat.widget.AppCompatImageView
import databinding.IntroSplashBinding
import dialog.StatusBarUtil

/**
 * IntroSplashActivity - Intro Splash Activity
 */
open class IntroSplashActivity : BaseLocaleActivity<IntroSplashBinding>() {
    var pendingAd: ActionLauncher? = null
    var countdownFinished = false
    /**
     * The first tick is posted after 1 s, so the text reads "2s" at 1 s and "1s" at 2 s, and the
     * countdown finishes at 3 s.
     */
    var remainingSeconds = 2
    /**
     * The handler uses the main looper so the callback can touch views; its ticks use what 1,
     * which onDestroy removes.
     */
    val countdownHandler = Handler(Looper.getMainLooper(), CountdownCallback(this))

    final override fun onDestroy() {
        super.onDestroy()
        // Without this, a queued tick would still fire after destruction and write to this
        // activity's views.
        countdownHandler.removeMessages(1)
        pendingAd = null
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is swallowed until the countdown ends, unless the ad allows leaving
        if (keyCode == 4 && event.action == 0 && !countdownFinished && pendingAd?.launchInScope != true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    final override fun inflateBinding(): IntroSplashBinding {
        val view = layoutInflater.inflate(2131558430, null, false)
        var id = 2131362935
        // Each id is assigned before its lookup so that, if a child is missing, the exception
        // names that resource.
        val image: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131362935)
        if (image != null) {
            id = 2131363356
            val layout: FrameLayout? = ViewBindings.findChildViewById(view, 2131363356)
            if (layout != null) {
                id = 2131363709
                val firstText: TextView? = ViewBindings.findChildViewById(view, 2131363709)
                if (firstText != null) {
                    id = 2131363710
                    val secondText: TextView? = ViewBindings.findChildViewById(view, 2131363710)
                    if (secondText != null) {
                        id = 2131363840
                        val extraView: View? = ViewBindings.findChildViewById(view, 2131363840)
                        if (extraView != null) {
                            return IntroSplashBinding(view as FrameLayout, image, layout, firstText, secondText, extraView)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    final override fun initViews() {
        val h = AnfsintActivity.interstitialAd
        // With no stored ad there is nothing to show, so the screen closes at once.
        if (h == null) {
            finish()
            return
        }
        pendingAd = h
        h.launch(this, binding.layout)
        // Clearing the static slot keeps this ad from being taken from it again.
        AnfsintActivity.interstitialAd = null
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, 2131099759))
    }

    final override fun initData() {
        countdownHandler.sendEmptyMessageDelayed(1, 1000)
    }
}
