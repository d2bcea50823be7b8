/*
 * Opens the system notification settings for this app and reports, after the user returns, whether
 * notifications are enabled. openNotificationSettings saves the callback in onResult, builds an
 * intent and passes it to settingsLauncher. The launcher's result handler reads the current
 * notification state and hands it to that callback. On API 26 and above a single action-based
 * intent is used. Below that, a vendor screen is tried for matching brands, with a generic intent
 * carrying the package name and uid as the fallback.
 */
package app.alert

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.concurrent.StringDecoder
import app.mvi.BaseLocaleActivity
import java.util.Locale

class NotificationSettingsHelper(val activity: BaseLocaleActivity<*>) {

    /**
     * Holds only the latest callback, so a second call before the first result replaces it.
     */
    var onResult: ((Boolean) -> Unit)? = null

    /**
     * Registered in the constructor, so the helper must be created before the activity reaches
     * STARTED, or registration throws.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A result that arrives after the activity is finishing or destroyed is dropped, and
            // the callback is never invoked.
            if(activity.isFinishing || activity.isDestroyed) return@registerForActivityResult

            // The result code is ignored and the enabled state is read again.
            onResult?.invoke(NotificationHelper.areNotificationsEnabled(activity))
        }

    fun openNotificationSettings(callback: (Boolean) -> Unit) {
        // If the activity is going away, nothing is stored or launched.
        if(!activity.isFinishing && !activity.isDestroyed) {
            onResult = callback
            val intent: Intent
            if (Build.VERSION.SDK_INT >= 26) {
                intent = Intent()
                intent.action = StringDecoder.decode("", "")
                intent.putExtra(StringDecoder.decode("", ""), activity.packageName)
            } else {
                // The brand is lowercased before the contains checks.
                val brand = Build.BRAND.lowercase(Locale.getDefault())
                var vendorIntent: Intent? = null
                if (brand.contains(VendorBrands.PRIMARY_BRAND) ||
                    brand.contains(VendorBrands.SECONDARY_BRAND)) {
                    // Vendor-specific settings screen, used only if it resolves to an exported activity
                    val component = ComponentName(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    val candidate = Intent()
                    candidate.component = component
                    candidate.putExtra(StringDecoder.decode("", ""), activity.packageName)
                    candidate.putExtra(
                        StringDecoder.decode("", ""),
                        activity.applicationInfo.loadLabel(activity.packageManager)
                    )
                    // Launching another app's activity that is not exported throws a
                    // SecurityException, so the vendor intent is kept only when it resolves and is
                    // exported.
                    val info: ActivityInfo? =
                        candidate.resolveActivityInfo(activity.packageManager, PackageManager.MATCH_DEFAULT_ONLY)
                    if (info != null && info.exported) {
                        vendorIntent = candidate
                    } else {
                        if (info == null) {
                            StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                        } else if (!info.exported) {
                            StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                        }
                    }
                }
                // Reached when the brand does not match or the vendor screen fails the checks
                // above.
                intent = vendorIntent ?: Intent().apply {
                    action = StringDecoder.decode("", "")
                    putExtra(StringDecoder.decode("", ""), activity.packageName)
                    putExtra(StringDecoder.decode("", ""), activity.applicationInfo.uid)
                }
            }
            settingsLauncher.launch(intent)
        }
    }
}
