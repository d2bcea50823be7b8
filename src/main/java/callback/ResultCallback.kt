package callback

/**
 * Hears how an ad step went: its load progress, whether an ad filled, and when the step is over
 * (the ad closed, or there was none to show).
 */
interface ResultCallback {

    /** The step is over; the screen may go on. */
    fun onComplete()

    /** Load progress, from 0 to 1. */
    fun onProgress(progress: Float)

    /** Whether an ad filled. */
    fun onLoadResult(success: Boolean)
}
