package tracking

import android.util.Log

/** Writes how long an ad step took to the log. */
object AdTracker {

    /** [elapsed]: the milliseconds the step of the ad slot [tag] took, for [adUnitId]. */
    @JvmStatic
    fun logElapsed(elapsed: Long, tag: String, adUnitId: String) {
        Log.d(tag, "$adUnitId $elapsed")
    }
}
