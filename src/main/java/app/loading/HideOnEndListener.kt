package app.loading

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.LinearLayout

/** AnimatorListenerAdapter that hides the layout when the animation ends, then runs the callback. */
class HideOnEndListener(
    private val layout: LinearLayout,
    private val onEnd: (() -> Any?)?,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        layout.setVisibility(android.view.View.GONE)
        onEnd?.invoke()
    }
}
