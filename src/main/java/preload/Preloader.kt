package preload

import android.content.Context
import app.prefs.LocalStore
import app.util3.LocaleHelper

/**
 * Reads, once a process and off the main thread, the stored values that the first screens read
 * (the install time, the language), so that they are cached when the screens ask for them.
 */
object Preloader {

    @JvmField
    @Volatile
    var started = false

    fun load(context: Context) {
        LocalStore.getInstallTime()
        LocaleHelper.storedLanguage
    }
}
