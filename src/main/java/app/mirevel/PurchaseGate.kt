/*
 * Decides whether a feature may proceed. A forced call while settings are showing passes at once.
 * Otherwise the installer package comes from a shared cache or is looked up and cached. Only
 * installs whose installer name contains the Play Store package, outside the special locale and
 * region, are checked: a stored boolean blocks them, and so does a stored time newer than
 * RefreshGate's check interval. Every other install passes.
 */
package app.mirevel

import android.os.Build
import app.activity.InstallSource
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.time.Clock
import app.util3.ExternalAppLauncher
import app.util3.MmkvStorage
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.set.SettingsActivity

object PurchaseGate {
    @JvmStatic
    fun canProceed(feature: String, force: Boolean): Boolean {
        // Without force, a showing settings screen gives no bypass.
        if (force && SettingsActivity.isShowing()) return true

        val ctx = MyApplication.appContext
        // installer package name, looked up once and cached
        var installer = InstallSource.installerPackage
        // A failed lookup caches null again, so the lookup repeats on later calls.
        if (installer == null) {
            val packageManager = ctx.packageManager
            val packageName = ctx.packageName
            // API 31 and up uses getInstallSourceInfo, older versions getInstallerPackageName;
            // exceptions are printed and leave installer null.
            if (Build.VERSION.SDK_INT >= 31) {
                try {
                    installer = packageManager.getInstallSourceInfo(packageName).installingPackageName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    installer = packageManager.getInstallerPackageName(packageName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            InstallSource.installerPackage = installer
        }
        // A null installer counts as not from the Play Store, so the checks are skipped.
        val trusted = if (installer != null) installer.contains("com.android.vending") else false

        val skip = !trusted ||
                   ExternalAppLauncher.isSpecialLocale() ||
                   ExternalAppLauncher.isSpecialRegion()

        if (!skip) {
            val store = LocalStore.store
            val localBlock = MmkvStorage.readBoolean(
                store,
                StringDecoder.decode("", ""),
                true
            )
            // A missing value reads as true, so the call is blocked until that flag is stored as
            // false.
            if (localBlock) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                return false
            }

            val lastIntent = store.getLong(
                StringDecoder.decode("", ""),
                0L
            )

            // blocked until the check interval has passed since the stored time
            if (Clock.now() - lastIntent < RefreshGate.getCheckInterval()) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                RefreshGate.getCheckInterval()

                // Example: now 5,000,000, stored 2,000,000, interval 3,600,000; the 3,000,000 gap
                // is shorter, so the call is blocked.
                return false
            }
            return true
        }

        // Reached only when the checks are skipped.
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        return true
    }
}
