package viewmodel

import android.app.Activity
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import inform.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The splash screen's background work. */
object SplashTasks {

    /** Counts this launch (the home screen's prompts read the count). */
    suspend fun start(activity: Activity) {
        withContext(Dispatchers.IO) {
            val key = StringDecoder.decode("", "")
            LocalStore.store.putInt(key, LocalStore.store.getInt(key, 0) + 1)
        }
    }

    /** Reports a launch that [guard.LaunchGuard] stopped. */
    fun onBlocked() {
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }
}
