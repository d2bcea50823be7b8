package shared

import app.concurrent.StringDecoder
import app.prefs.LocalStore

/** The switches of the ad-event groups. */
object EventConfig {

    @JvmField
    val registry = Registry()

    /** A group's switch is set by the app's config; while it is set, the group's events are not sent. */
    class Registry {
        fun isEnabled(type: EventType): Boolean =
            LocalStore.store.readBoolean(StringDecoder.decode("", "") + type.name, false)
    }
}
