package inform

/**
 * A screen's tracker of one event: only its first report goes to [Analytics], so a state that the screen
 * is shown again (the view model's state is collected anew on every start) is counted once.
 */
class EventTracker {
    private var tracked = false

    fun track(name: String, params: Map<String, Any?>?) {
        if (tracked) return
        tracked = true
        Analytics.log(name, params)
    }

    fun logEvent(name: String, params: Map<String, Any?>?) = track(name, params)
}
