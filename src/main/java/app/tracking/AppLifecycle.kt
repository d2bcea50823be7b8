package app.tracking

import inform.Analytics

/** Logs the taps on the home cards' actions. */
object AppLifecycle {
    fun track(type: WidgetType) {
        Analytics.logEvent(type.event, null)
    }
}
