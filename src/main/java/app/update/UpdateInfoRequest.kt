package app.update

import app.model.AppInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks Play (through [appUpdateManager]) whether an update of the app is available, for [AppUpdateChecker].
 */
class UpdateInfoRequest(val appUpdateManager: AppUpdateManager) {

    /**
     * An update offer when Play has an update available (its version is not known here, so the dialog hides it:
     * Int.MAX_VALUE, as in AppUpdateChecker's own offer; an optional update), null when none is or the query fails.
     */
    suspend fun awaitResult(): AppInfo? = suspendCancellableCoroutine { cont ->
        appUpdateManager.appUpdateInfo.addOnCompleteListener { task ->
            val available = task.isSuccessful &&
                task.result?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            val info = if (available) {
                val builder = AppInfo.Builder()
                builder.version = Int.MAX_VALUE.toLong()
                builder.setCompelUpdate(2L)
                builder.build()
            } else {
                null
            }
            if (cont.isActive) cont.resume(info)
        }
    }
}
