/*
 * Fades a LinearLayout in over 300 ms: it is made visible at alpha 0 first. The no-op end listener
 * replaces any listener left on the view's animator.
 */
package app.loading

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

/** Fades a layout in from fully transparent. */
object FadeInHelper {
    @JvmStatic
    fun fadeIn(layout: LinearLayout) {
        layout.setAlpha(0f)
        layout.setVisibility(0)
        layout.animate()
            .alpha(1f)
            .setDuration(300L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(CallbackOnEndListener(null))
    }
}
