/*
 * Relays each animation frame's Float value to the RouteAnimator, storing it as progress before
 * the route frame is redrawn.
 */
package app.map.overlay

import android.animation.ValueAnimator

class PulseAnimationListener(owner: RouteAnimator) : ValueAnimator.AnimatorUpdateListener {
    val owner = owner

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        owner.progress = progress
        owner.updateFrame(progress)
    }
}
