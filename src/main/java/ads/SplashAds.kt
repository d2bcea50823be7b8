package ads

import advert.gather.GatherManager
import android.app.Activity
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import callback.ResultCallback
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/** The splash screen's app-open ad. */
object SplashAds {

    /** The splash's ad placement. */
    val placement: String = StringDecoder.decode("", "")

    /** Whether the splash ad of [placement] is on (a stored switch, on by default). */
    fun isEnabled(placement: String): Boolean =
        LocalStore.store.readBoolean(StringDecoder.decode("", "") + placement, true)

    /**
     * Loads the app-open ad of [placement] through the gather store and waits for it, at most 12 s,
     * reporting the progress to [callback]: the first 4 s fill 70 %, the rest the last 30 %.
     * Then tells [callback] whether an ad filled, and that the ad step is over.
     */
    suspend fun show(activity: Activity, callback: ResultCallback) {
        val store = GatherManager.getStore()
        val filled = coroutineScope {
            val load = async {
                store.loadOn(placement)
                store.checkReady(placement)
            }
            var waited = 0
            while (!load.isCompleted && waited < TIMEOUT_MS) {
                delay(STEP_MS)
                waited += STEP_MS.toInt()
                val progress = if (waited <= FIRST_PHASE_MS) {
                    waited.toFloat() / FIRST_PHASE_MS * 0.7f
                } else {
                    (waited - FIRST_PHASE_MS).toFloat() / (TIMEOUT_MS - FIRST_PHASE_MS) * 0.3f + 0.7f
                }
                callback.onProgress(progress)
            }
            if (load.isCompleted) {
                load.await()
            } else {
                load.cancel()
                false
            }
        }
        callback.onProgress(1f)
        callback.onLoadResult(filled)
        callback.onComplete()
    }

    private const val STEP_MS = 50L
    private const val FIRST_PHASE_MS = 4000
    private const val TIMEOUT_MS = 12000
}
