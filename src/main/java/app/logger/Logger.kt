package app.logger

import android.content.Intent

/** Starts a screen from the application context; hands on to [app.common.Logger.launch]. */
object Logger {
    /** Adds [flags] to [intent] and starts [target] from the application context. */
    @JvmStatic
    fun launch(intent: Intent, flags: Int, target: Intent) {
        app.common.Logger.launch(intent, flags, target)
    }
}
