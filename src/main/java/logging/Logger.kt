package logging

import android.util.Log

/**
 * Error logging for the API fetchers and the HTTP client.
 *
 * Callers pass four hidden texts and the caught throwable (`Logger.error("", "", "", "", e)`).
 * The four texts are joined into the message and written to [android.util.Log] at error level,
 * with the throwable, under a fixed tag. The other Logger objects (`app.log`, `app.logging`)
 * hand their error calls on to [error].
 */
object Logger {
    private const val TAG = "Logger"

    /** Writes the joined texts and [throwable] to the error log; returns nothing. */
    @JvmStatic
    fun error(a: String?, b: String?, c: String?, d: String?, throwable: Throwable?) {
        val message = (a ?: "") + (b ?: "") + (c ?: "") + (d ?: "")
        Log.e(TAG, message, throwable)
    }

    /** The same as [error]. */
    @JvmStatic
    fun log(a: String?, b: String?, c: String?, d: String?, throwable: Throwable?) {
        error(a, b, c, d, throwable)
    }

    /** The same as [error]. */
    @JvmStatic
    fun logError(a: String?, b: String?, c: String?, d: String?, throwable: Throwable?) {
        error(a, b, c, d, throwable)
    }
}
