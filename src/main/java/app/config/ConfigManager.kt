/*
 * Refreshes alert data at most once per two hours, or sooner when the installed version code
 * changes. run reads the last-run time and the stored version code from LocalStore under keys
 * decoded by StringDecoder. When a refresh is due, it saves the new values and calls AlertsFetcher
 * up to three times. The first non-null result goes to AlertStore.update. Any exception inside run
 * is printed and swallowed, so callers never see a failure.
 */
package app.config

import airquality.api.AlertsFetcher
import app.alert.AlertStore
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import com.seldetix.noaa.MyApplication
import model.ConfigData
import android.content.Context
import android.os.Build
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

object ConfigManager {

    suspend fun run(): Unit = coroutineScope {
        try {
            val now = System.currentTimeMillis()
            val store = LocalStore.store
            val lastRun = store.getLong(StringDecoder.e("", ""), 0)
            // Compared against the stored value, so an app update forces a refresh even inside the
            // two-hour window.
            val versionCode = getVersionCode(MyApplication.appContext)

            // Refresh when the last run is over two hours old or the app version changed
            if (now - lastRun > 2 * 60 * 60 * 1000 ||
                store.getLong(StringDecoder.e("", ""), 0) != versionCode) {

                // Both values are saved before fetching, so a run where every attempt fails still
                // blocks the next refresh for two hours.
                store.putLong(StringDecoder.e("", ""), now)
                store.putLong(StringDecoder.e("", ""), versionCode)

                var result: ConfigData? = null
                var attempts = 0

                // Up to three attempts, five seconds apart
                while (attempts < 3) {
                    result = AlertsFetcher().fetchAlerts()
                    if (result != null) break

                    attempts++

                    if (attempts < 3) {
                        // There is no wait after the third failure, so the worst case is three
                        // fetches and two 5 s waits, about 10 s plus fetch time.
                        delay(5000)
                    }
                }

                result?.let { AlertStore.update(it) }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses longVersionCode on API 28 and above and the int versionCode below that; returns 0 if
     * the package lookup throws.
     */
    private fun getVersionCode(context: Context): Long {
        var versionCode: Long = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionCode
    }
}
