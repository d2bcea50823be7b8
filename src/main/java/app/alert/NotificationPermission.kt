/*
 * Asks for the notification permission from an activity and reports two flags, granted and its
 * negation, to the caller. The launcher is registered when the object is built, as
 * registerForActivityResult requires. It holds one pending callback, which is cleared after use.
 */
package app.alert

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import com.seldetix.noaa.MyApplication
import app.mvi.BaseLocaleActivity

class NotificationPermission(val activity: BaseLocaleActivity<*>)
{
    var callback: ((Boolean, Boolean) -> Unit)? = null

    val launcher: ActivityResultLauncher<String> = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        callback?.invoke(isGranted, !isGranted)
        callback = null
    }

    fun requestPermission(onResult: (Boolean, Boolean) -> Unit)
    {
        if (NotificationHelper.areNotificationsEnabled(MyApplication.appContext))
        {
            onResult.invoke(true, false)
            return
        }

        // A finishing or destroyed activity returns without ever calling onResult.
        if (activity.isFinishing || activity.isDestroyed) return
        callback = onResult

        val prefs = LocalStore.store
        val key = StringDecoder.decode("", "")
        val count = prefs.getInt(key, 0)
        // Once the stored count reaches 2, the system prompt is skipped and the caller gets
        // (false, false).
        if (count >= 2)
            onResult.invoke(false, false)
        else
        {
            val permission = android.Manifest.permission.POST_NOTIFICATIONS
            launcher.launch(permission)
        }
    }
}
