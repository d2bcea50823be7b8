package lifecycle

import android.app.Activity

/**
 * What ActivityTracker reports to, set once at start (MyApplication.onCreate).
 * activities: class names of screens whose start and stop do not move the app to the foreground or background;
 * activityListener: told when the app comes to the foreground (true) or goes to the background (false), with the
 * activity that caused it; stateListener: told of every activity that starts.
 */
object AppFlags {
    @JvmStatic
    var activities: Array<String> = emptyArray()

    @JvmStatic
    var activityListener: ((Activity, Boolean) -> Unit)? = null

    @JvmStatic
    var stateListener: ((Activity) -> Any?)? = null

    /** When set, WidgetRefresher skips its background refresh (notifications, widgets, update check). */
    @JvmStatic
    var disabled: Boolean = false
}
