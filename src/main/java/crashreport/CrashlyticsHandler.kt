package crashreport

import android.os.Looper
import app.concurrent.StringDecoder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.text.t_2

class CrashlyticsHandler(
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        val detail = runCatching { e.toString() }.getOrDefault("")

        val softFilter1 = t_2.o(detail, StringDecoder.decode("", ""), false)
        val softFilter2 = t_2.o(detail, StringDecoder.decode("", ""), false)
        val softFilter3 = t_2.o(detail, StringDecoder.decode("", ""), false)

        if (softFilter1 || softFilter2 || softFilter3) {
            // On the main thread the looper is restarted so the app keeps running
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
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
