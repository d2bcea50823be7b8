/*
 * Finishes the given PayActivity2 once the animation it listens to ends, after the adapter's
 * default end handling.
 */
package app.payment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ExitAnimationListener(private val activity: PayActivity2) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.finish()
    }

}
