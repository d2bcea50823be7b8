/*
 * Plays a track of keyframes as a timeline driven by a Float progress: its integer part picks an
 * entry in frames, and its fraction blends toward the next entry. startAnimation runs a linear
 * ValueAnimator from the current progress to targetProgress or maxProgress. Each update goes
 * through PulseAnimationListener into updateFrame, which moves the selected marker and the circle
 * and sets the seek bar through host.activity. frames must be set before starting, and running
 * blocks a second start until the animation ends.
 */
package app.map.overlay

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import app.map.station.MapPresenterHolder

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

import com.seldetix.noaa.R

class RouteAnimator(
    val host: MapPresenterHolder
) {
    var animator: ValueAnimator? = null
    var frames: ArrayList<Keyframe>? = null
    var lastFrame: Keyframe? = null
    var running = false
    /**
     * updateFrame reads frames[index + 1] whenever progress is below this value, so it must not
     * exceed the last frame index.
     */
    var maxProgress = 1f
    var progress = 0f
    var targetProgress = 1f

    fun startAnimation() {
        if (running || frames == null) {
            return
        }

        running = true

        val start = progress
        // Plays up to targetProgress while progress is behind it, and otherwise on to maxProgress;
        // for example, with target 3 and max 5, a start from 0 plays 0 to 3, and the next start
        // plays 3 to 5.
        val end = if (progress < targetProgress) targetProgress else maxProgress

        val animator = ValueAnimator.ofFloat(start, end)

        animator.interpolator = LinearInterpolator()
        // The span is truncated to whole frames before scaling, so a span of 2.7 lasts 2 × 200 =
        // 400 ms, and a span under 1 gets duration 0.
        val duration = (end - start).toInt() * 200L
        animator.duration = duration
        animator.addUpdateListener(PulseAnimationListener(this))
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Clearing running here is what allows the next startAnimation; on Android a
                // cancelled animator also reaches onAnimationEnd.
                running = false

                host.activity.binding.btnRefresh.setImageResource(R.drawable.ic_action_play)

                // Reaching the end puts progress back at targetProgress, so the next start replays
                // from there toward maxProgress.
                if (progress == maxProgress) {
                    progress = targetProgress
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        this.animator = animator
        animator.start()
    }

    fun updateFrame(progress: Float) {
        val safeFrames = frames ?: return

        // The integer part picks the keyframe; for example, progress 2.25 shows frames[2] moved a
        // quarter of the way toward frames[3].
        val index = progress.toInt()
        // An index outside the list gives null, and then the whole update is skipped.
        val frame: Keyframe? = try {
            safeFrames[index]
        } catch (ignored: Exception) {
            null
        }

        if (frame == null) {
            return
        }

        // Marker info is shown only when the frame changes, judged by Keyframe.equals, so
        // neighboring frames with the same flag, position and radius count as one.
        if (frame != lastFrame) {
            val marker: Marker? = try {
                // A null marker list or an index outside it yields null, which skips the info
                // display without stopping the update.
                host.activity.markerRenderer.markers!![frame.markerIndex]
            } catch (ignored: Exception) {
                null
            }

            if (marker != null) {
                host.activity.showMarkerInfo(marker)
            }

            lastFrame = frame
        }

        val fraction = progress - index
        var latitude = frame.latitude
        var longitude = frame.longitude
        var radius = frame.radius

        // Interpolate linearly towards the next keyframe
        if (progress < maxProgress) {
            val next = safeFrames[index + 1]
            latitude += (next.latitude - latitude) * fraction
            longitude += (next.longitude - longitude) * fraction
            radius += (next.radius - radius) * fraction
        }

        val latLng = LatLng(latitude, longitude)
        host.activity.selectedMarker?.position = latLng
        host.activity.markerRenderer.updateCircle(null, latLng, radius)
        // The seek bar counts hundredths of a frame, so progress 2.25 sets it to 225.
        host.activity.binding.timeSeekBar.setProgress((progress * 100).toInt())
    }

    /**
     * One track point; markerIndex selects the entry in markerRenderer.markers whose info
     * updateFrame shows when this frame is reached.
     */
    class Keyframe(
        @JvmField val startsSegment: Boolean,
        @JvmField val latitude: Double,
        @JvmField val longitude: Double,
        @JvmField val radius: Double,
        @JvmField val markerIndex: Int
    ) {
        // markerIndex does not take part in equality
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is Keyframe) {
                return false
            }

            // The Doubles are compared with ==, so two frames match only when their coordinates
            // and radius are exactly equal.
            return (this.startsSegment == other.startsSegment &&
                    this.latitude == other.latitude &&
                    this.longitude == other.longitude &&
                    this.radius == other.radius)
        }

        /**
         * Uses the same four fields as equals, so frames that are equal also get equal hash codes.
         */
        override fun hashCode(): Int {
            var result = startsSegment.hashCode()
            result = 31 * result + latitude.hashCode()
            result = 31 * result + longitude.hashCode()
            result = 31 * result + radius.hashCode()
            return result
        }
    }
}
