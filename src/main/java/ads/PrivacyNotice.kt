package ads

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.prefs.LocalStore
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import keys.KeyBuilder

/**
 * The privacy notice shown to users in the EEA before the splash's ad. Each showing is counted
 * (the splash shows it while the count is under 2); [onDismiss] runs once it is closed.
 */
object PrivacyNotice {

    fun show(activity: Activity, onDismiss: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) {
            onDismiss()
            return
        }
        val key = KeyBuilder.build(MyApplication.appContext, "", "", "", "")
        LocalStore.store.putInt(key, LocalStore.store.getInt(key, 0) + 1)
        AlertDialog.Builder(activity)
            .setMessage(R.string.privacy_description)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
