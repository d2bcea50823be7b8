/*
 * Draws the view's current progress on the bar's 0–200 scale when the intro animation ends or is
 * cancelled, so the bar settles on the latest value.
 */
package homecard

import android.animation.Animator

class ProgressAnimatorListener(
    private val riseSetView: RiseSetView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) {
        riseSetView.binding.progressView.setProgress(riseSetView.progress * 200)
    }

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        riseSetView.binding.progressView.setProgress(riseSetView.progress * 200)
    }
}
