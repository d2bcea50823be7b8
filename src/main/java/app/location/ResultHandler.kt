/*
 * Handles two kinds of activity results, picked by [type], and does nothing if the activity in
 * [target] is finishing or destroyed. Type 0 reads the permission grants, treats any granted entry
 * as success, and otherwise updates stored counts before reporting failure to the requester's
 * pending callback. Other types re-check whether notifications are enabled and pass that to the
 * controller's onResult.
 */
package app.location

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import app.alert.NotificationHelper
import app.alert.NotificationSettingsHelper
import app.concurrent.StringDecoder
import app.mvi.BaseLocaleActivity
import app.prefs.LocalStore

/**
 * Activity-result callback: [type] 0 is the location permission request of
 * [NotificationPermissionRequester], other types the notification settings screen.
 */
class ResultHandler(val type: Int, val target: Any?, val argument: Any?) : ActivityResultCallback<Any?> {
    override fun onActivityResult(o: Any?) {
        when(type) {
            0 -> {
                val grants = o as Map<String, Boolean>
                val activity = target as BaseLocaleActivity<*>
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                val controller = argument as NotificationPermissionRequester

                var anyGranted = false
                var shouldShowRationale = false
                // Only entries of LocationHelper.PERMISSIONS count; a permission absent from the
                // map counts as not granted, and one permission needing a rationale is enough to
                // set the flag.
                for (perm in LocationHelper.PERMISSIONS) {
                    if (grants[perm] == true) anyGranted = true
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) shouldShowRationale = true
                }

                if (anyGranted) {
                    controller.pendingCallback?.invoke(true)
                }

                else {
                    val localStore = LocalStore.store
                    val contextString = StringDecoder.decode("", "")
                    val denialCount = localStore.getInt(contextString, 0)
                    // With no stored count, 1 is written only when
                    // shouldShowRequestPermissionRationale was true for some permission; otherwise
                    // nothing is stored.
                    if (denialCount == 0) {
                        if (shouldShowRationale) {
                            val key = StringDecoder.decode("", "")
                            localStore.putInt(key, 1)
                        }
                    } else {
                        val countKey = StringDecoder.decode("", "")
                        val currentCount = localStore.getInt(countKey, 0)
                        val key = StringDecoder.decode("", "")
                        localStore.putInt(key, currentCount + 1)
                    }

                    controller.pendingCallback?.invoke(false)
                }

            }

            else -> {
                val result = o as ActivityResult
                val activity = target as BaseLocaleActivity<*>
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                val controller = argument as NotificationSettingsHelper

                // The returned ActivityResult is not used; the enabled state is read fresh from
                // the system after the screen closes.
                val enabled = NotificationHelper.areNotificationsEnabled(activity)
                controller.onResult?.invoke(enabled)
            }
        }
    }

}
