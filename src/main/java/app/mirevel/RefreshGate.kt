package app.mirevel

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import android.os.Build
import app.activity.InstallSource
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.time.Clock
import app.util3.ExternalAppLauncher
import com.seldetix.noaa.MyApplication
import java.util.concurrent.atomic.AtomicBoolean

object RefreshGate {
    @JvmField
    val forced = AtomicBoolean(false)
    @JvmField
    var callback: Job? = null
    @JvmField
    val running = AtomicBoolean(false)

    /**
     * Returns the stored interval between checks; its default depends on
     * the installer of the app and the [ExternalAppLauncher] flags.
     */
    @JvmStatic
    fun getCheckInterval(): Long {
        val context = MyApplication.appContext
        // installer package name, looked up once and cached
        var installer = InstallSource.installerPackage
        if (installer == null) {
            val packageManager = context.packageManager
            val packageName = context.packageName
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
        val trusted = if (installer != null) installer.contains("com.android.vending") else false
        val interval = if (!trusted) {
            LocalStore.store.getLong(
                StringDecoder.decode("", ""),
                60000L
            )
        } else if (ExternalAppLauncher.isSpecialRegion()) {
            LocalStore.store.getLong(
                StringDecoder.decode("", ""),
                35000L
            )
        } else if (ExternalAppLauncher.isSpecialLocale()) {
            60000L
        } else {
            LocalStore.store.getLong(
                StringDecoder.decode("", ""),
                60L * 60 * 1000
            )
        }
        StringDecoder.decode("", "")
        return interval
    }

    /**
     * Returns null once the interval since the last stored time has passed,
     * unless [forced] is set.
     */
    @JvmStatic
    fun readIfFresh(key: String): String? {
        val now = Clock.now()
        val last = LocalStore.store.getLong(
            StringDecoder.decode("", ""),
            0L
        )
        val forcedOnce = forced.get()
        if (!forcedOnce && now - last >= getCheckInterval()) {
            return null
        }
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        return StringDecoder.decode("", "")
    }

    /**
     * Ends the [forced] state two minutes after an ad was shown, unless it has ended already,
     * and stores the time it ended.
     */
    suspend fun awaitRelease() {
        delay(120000L)
        if (!running.get()) {
            forced.set(false)
            running.set(true)
            LocalStore.store.putLong(StringDecoder.decode("", ""), Clock.now())
        }
    }

    /**
     * Stores the current time for [key].
     */
    @JvmStatic
    fun recordTime(key: String) {
        val now = Clock.now()
        LocalStore.store.putLong(
            StringDecoder.decode("", "") + key,
            now
        )
    }
}
