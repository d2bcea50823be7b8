package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.activity.ActivityStack
import java.lang.ref.WeakReference

/**
 * The app's own activity tracker (registered in MyApplication.onCreate): counts the started activities to tell
 * when the app comes to the foreground or goes to the background, and keeps the resumed activity.
 * The ad SDK keeps its own tracker (app.ads2.ActivityTracker), which only sees activities once the SDK runs.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var changingConfigurations = false

    private fun isIgnored(activity: Activity): Boolean = activity.javaClass.name in AppFlags.activities

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        AppFlags.stateListener?.invoke(activity)
        if (isIgnored(activity)) return
        startedCount++
        // A screen recreated for a configuration change does not bring the app back to the foreground.
        if (changingConfigurations) {
            changingConfigurations = false
            return
        }
        if (startedCount == 1) {
            AppFlags.activityListener?.invoke(activity, true)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentRef?.get() === activity) {
            currentRef = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (isIgnored(activity) || startedCount == 0) return
        startedCount--
        if (activity.isChangingConfigurations) {
            changingConfigurations = true
            return
        }
        if (startedCount == 0) {
            AppFlags.activityListener?.invoke(activity, false)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.activities.remove(activity)
    }

    companion object {
        private var currentRef: WeakReference<Activity>? = null

        /** The resumed activity of the app, or null while none is in front. */
        @JvmStatic
        val current: Activity?
            get() = currentRef?.get()
    }
}
