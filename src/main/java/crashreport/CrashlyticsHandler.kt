/*
 * Routes uncaught exceptions. If the exception text contains any of three decoded marker strings,
 * the exception is swallowed and, on the main thread, the message loop is resumed. Otherwise it is
 * recorded with Firebase Crashlytics and then passed to the wrapped default handler, if there is
 * one.
 */
package crashreport

import android.os.Looper
import app.concurrent.StringDecoder
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsHandler(
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        val detail = runCatching { e.toString() }.getOrDefault("")

        val softFilter1 = StringDecoder.decode("", "").let { it.isNotEmpty() && detail.contains(it) }
        val softFilter2 = StringDecoder.decode("", "").let { it.isNotEmpty() && detail.contains(it) }
        val softFilter3 = StringDecoder.decode("", "").let { it.isNotEmpty() && detail.contains(it) }

        if (softFilter1 || softFilter2 || softFilter3) {
            // On the main thread the looper is restarted so the app keeps running
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    // Looper.loop() blocks and keeps dispatching main-thread messages. Anything it
                    // throws goes back through this same handler, so the marker check runs again.
                    Looper.loop()
                } catch (ex: Exception) {
                    uncaughtException(Thread.currentThread(), ex)
                }
            }
            // Suppressed errors are not forwarded to the default handler
        } else {
            FirebaseCrashlytics.getInstance().recordException(e)
            defaultHandler?.uncaughtException(thread, e)
        }
    }
}
