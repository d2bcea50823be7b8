package keys

import inform.Analytics

/** The stored keys name the events that go out with each ad revenue. */
object KeyProcessor {
    fun process(key: String) {
        Analytics.reportEvent(key, null)
    }
}
