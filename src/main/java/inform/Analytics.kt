package inform

import android.util.Log

/**
 * The app's analytics tracker. Screens, cards, dialogs, notifications, billing and ad flows report
 * their events here by name, some with parameters (a map or pairs of name and value).
 *
 * The sink behind it is not in the tree (the app's own event store, `app.eventlog.EventStore`, is
 * missing too), so an event is written to the log under [TAG] and nothing else is kept.
 * [log] is the one implementation; every other member is one of the names and shapes under which
 * the callers reach it.
 */
object Analytics {

    private const val TAG = "Analytics"

    /**
     * The tracker itself. Decompiled callers pass it as the first argument of [attach], as
     * Java callers pass `Analytics.INSTANCE` to [track] and Kotlin callers pass `Analytics` to [sendEvent].
     */
    @JvmStatic
    val uiHandler: Analytics
        get() = this

    /** Records one event: its name and its parameters, if any. */
    @JvmStatic
    fun log(name: String, params: Map<String, Any?>?) {
        if (params.isNullOrEmpty()) {
            Log.i(TAG, name)
        } else {
            Log.i(TAG, "$name $params")
        }
    }

    // ------------------------------------------------------------------
    // logEvent: Kotlin callers pass null, a map, or one or more pairs; Java callers pass null or an
    // array of pairs. The map form is hidden from Java, so that a Java `logEvent(name, null)` has
    // one method to go to.
    // ------------------------------------------------------------------

    @JvmStatic
    fun logEvent(name: String) {
        log(name, null)
    }

    @JvmStatic
    fun logEvent(name: String, params: Array<out Pair<String, Any?>>?) {
        log(name, params?.toMap())
    }

    @JvmStatic
    @JvmSynthetic
    fun logEvent(name: String, params: Map<String, Any?>) {
        log(name, params)
    }

    @JvmStatic
    fun logEvent(name: String, param: Pair<String, Any?>, vararg more: Pair<String, Any?>) {
        log(name, mapOf(param, *more))
    }

    // ------------------------------------------------------------------
    // Other names of the same call
    // ------------------------------------------------------------------

    @JvmStatic
    fun track(name: String, params: Map<String, Any?>?) {
        log(name, params)
    }

    /** The decompiled form of `track(name)`: the first argument is the tracker itself. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun track(analytics: Analytics, name: String) {
        log(name, null)
    }

    @JvmStatic
    fun trackEvent(name: String, params: Map<String, Any?>?) {
        log(name, params)
    }

    @JvmStatic
    fun trackWithTag(name: String) {
        log(name, null)
    }

    @JvmStatic
    fun reportEvent(name: String, params: Map<String, Any?>?) {
        log(name, params)
    }

    @JvmStatic
    fun report(name: String, params: Map<String, Any?>?) {
        log(name, params)
    }

    @JvmStatic
    fun logScreen(name: String, params: Map<String, Any?>?) {
        log(name, params)
    }

    /** The decompiled form of `sendEvent(name)`: the first argument is the tracker itself. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun sendEvent(analytics: Analytics, name: String) {
        log(name, null)
    }

    /** The decompiled form of `attach(name)`: the first argument is the tracker itself. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun attach(analytics: Analytics, name: String) {
        log(name, null)
    }

    @JvmStatic
    fun logEventWith(name: String, vararg params: Pair<String, Any?>) {
        log(name, params.toMap())
    }

    @JvmStatic
    fun logEventWithParam(name: String, param: Pair<String, Any?>) {
        log(name, mapOf(param))
    }

    @JvmStatic
    fun logEventWithParams(name: String, vararg params: Pair<String, Any?>) {
        log(name, params.toMap())
    }
}
