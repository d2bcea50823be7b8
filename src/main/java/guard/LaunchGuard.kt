package guard

import android.app.Activity
import android.content.Context
import android.os.Build
import app.concurrent.StringDecoder
import app.prefs.LocalStore

/**
 * Stops the launch of a copy of the app that was not installed from Google Play, while the app's
 * config turns the guard on.
 */
object LaunchGuard {

    /** Whether the guard is on (a stored switch, off by default). */
    fun isEnabled(context: Context): Boolean =
        LocalStore.store.readBoolean(StringDecoder.decode("", ""), false)

    /**
     * True when the launch must stop: the installer of the app is not Google Play. [finish]: the
     * activity then closes.
     */
    fun check(activity: Activity, finish: Boolean): Boolean {
        val packageManager = activity.packageManager
        val installer = try {
            if (Build.VERSION.SDK_INT >= 30) {
                packageManager.getInstallSourceInfo(activity.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(activity.packageName)
            }
        } catch (e: Exception) {
            null
        }
        val blocked = installer == null || !installer.contains("com.android.vending")
        if (blocked && finish) {
            activity.finish()
        }
        return blocked
    }
}
