/*
 * Shows a one-time native ad, taken from a static slot on AnfsonActivity, in the ad container.
 * After three seconds it swaps the progress bar for a close area. initViews takes and clears the
 * slot, launches the ad and starts a lifecycle coroutine. onDestroy destroys the ad payload and
 * marks its state complete. Until the delay ends, back is swallowed unless the ad's launchInScope
 * flag is true.
 */
package app.splash

import ads2.ActionLauncher
import advert.gather.AdConfigReader
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.mvi.BaseLocaleActivity
import app.window.onClick
import com.seldetix.noaa.ui.main.anfs.AnfsonActivity
import databinding.LoadingSplashBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * LoadingSplashActivity - Loading Splash Activity
 */
open class LoadingSplashActivity : BaseLocaleActivity<LoadingSplashBinding>() {

    var pendingAd: ActionLauncher? = null
    /**
     * The coroutine sets this right after the delay, before waiting for the started state, so back
     * works from then on even while the screen is stopped.
     */
    var adShown = false

    final override fun onDestroy() {
        super.onDestroy()
        pendingAd?.let { launcher ->
            (launcher.payload as AdConfigReader?)?.destroy()
            // The state is completed on every destroy that has a stored ad, whether or not the
            // close area was reached.
            launcher.state?.onComplete()
        }
        pendingAd = null
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is swallowed until the ad has been shown, unless the ad allows leaving
        if (keyCode == 4 && event.action == 0 && !adShown && pendingAd?.launchInScope != true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    final override fun inflateBinding(): LoadingSplashBinding {
        val view = layoutInflater.inflate(2131558431, null, false)
        var id = 2131363045
        // Ids are assigned before each lookup so the exception names the first missing child.
        val layout: FrameLayout? = ViewBindings.findChildViewById(view, 2131363045)
        if (layout != null) {
            id = 2131363046
            val layout1: LinearLayout? = ViewBindings.findChildViewById(view, 2131363046)
            if (layout1 != null) {
                id = 2131363356
                val adContainer: FrameLayout? = ViewBindings.findChildViewById(view, 2131363356)
                if (adContainer != null) {
                    id = 2131363399
                    val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, 2131363399)
                    if (progressBar != null) {
                        return LoadingSplashBinding(view as LinearLayout, layout, layout1, adContainer, progressBar)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    final override fun initViews() {
        val nativeLauncher = AnfsonActivity.nativeAd
        // With no stored native ad there is nothing to show, so the screen closes immediately.
        if (nativeLauncher == null) {
            finish()
            return
        }
        pendingAd = nativeLauncher
        AnfsonActivity.nativeAd = null
        nativeLauncher.launch(this, binding.adContainer)
        // lifecycleScope cancels this coroutine on destroy, so a screen closed within 3 s never
        // reaches the close area.
        lifecycleScope.launch {
            // After 3 s allow leaving and show the close area once the screen is started
            delay(3000)
            adShown = true
            // withStarted suspends until the screen is at least started, so the views change only
            // then.
            lifecycle.withStarted {
                binding.layout1.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.layout.onClick { finish() }
            }
        }
    }

    final override fun initData() {
    }
}
