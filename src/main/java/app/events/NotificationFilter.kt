package app.events

import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.MmkvStorage

/** The stored switch that puts the forecast summary text into the forecast notification. */
object NotificationFilter {
    fun isEnabled(): Boolean = MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), false)
}
