package ixvatix

import androidx.lifecycle.withStarted
import kotlinx.coroutines.delay

class ScrollToMarkerCoroutine(
    val activity: IxvatixActivityImpl,
    val markerIndex: Int
) {
    /** Waits 300 ms, then scrolls the list to [markerIndex] once the activity is at least started. */
    suspend fun scrollToMarker() {
        delay(300)
        activity.lifecycle.withStarted {
            activity.binding.recyclerView.scrollToPosition(markerIndex)
        }
    }
}
