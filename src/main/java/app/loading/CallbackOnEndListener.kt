package app.loading

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** AnimatorListenerAdapter that runs an optional callback when the animation ends. */
class CallbackOnEndListener(
    private val onEnd: (() -> Unit)?,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        onEnd?.invoke()
    }
}
