package app.util3

import inform.EventTracker

/** Makes PayActivity2's tracker of its empty-goods state. */
class LoggerFactory {
    companion object {
        @JvmStatic
        fun create(): EventTracker = EventTracker()
    }
}
