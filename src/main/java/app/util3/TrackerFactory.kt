package app.util3

import inform.EventTracker

/** Makes PayActivity2's tracker of its shown product list. */
class TrackerFactory {
    companion object {
        @JvmStatic
        fun create(): EventTracker = EventTracker()
    }
}
