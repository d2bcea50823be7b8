/*
 * Drives the intro splash countdown. Each message shows the activity's remaining seconds and
 * re-posts itself one second later. At zero it hides the counter, shows the extra view and makes
 * the second text close the activity.
 */
package app.splash

import android.os.Handler
import android.os.Message
import android.view.View
import app.window.onClick

/**
 * CountdownCallback - Callback dari countdown timer
 */
class CountdownCallback(val activity: IntroSplashActivity) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (activity.remainingSeconds > 0) {
            activity.binding.firstText.text = "${activity.remainingSeconds}s"
            activity.remainingSeconds--
            activity.countdownHandler.sendEmptyMessageDelayed(1, 1000)
        } else {
            activity.countdownFinished = true
            activity.binding.firstText.visibility = View.GONE
            activity.binding.extraView.visibility = View.VISIBLE
            activity.binding.secondText.onClick {
                activity.finish()
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false
    }
}
