package app.common

import android.content.Intent
import com.seldetix.noaa.MyApplication
import java.text.DateFormat

/**
 * Small helpers of `WeatherUnits` and the component factories: start a screen from the
 * application context, format a time, close a "text (unit)" builder.
 * `app.logger.Logger.launch` and `app.launch.Logger.startIntent` hand on to [launch].
 */
object Logger {
    /**
     * Adds [flags] to [intent] and starts [target] from the application context.
     * Every caller passes the same intent twice and `FLAG_ACTIVITY_NEW_TASK` (268435456), which a
     * start from a non-activity context needs.
     */
    @JvmStatic
    fun launch(intent: Intent, flags: Int, target: Intent) {
        intent.addFlags(flags)
        MyApplication.appContext.startActivity(target)
    }

    /**
     * Formats the epoch-millisecond [timestamp] with [format]; null when the formatter fails
     * (callers fall back to `?: ""`).
     */
    @JvmStatic
    fun formatTime(timestamp: Long, format: DateFormat): String? {
        return try {
            app.logging.Logger.formatMillis(timestamp, format)
        } catch (e: RuntimeException) {
            null
        }
    }

    /** Appends [value] and then [end] to [builder] and returns the whole text. */
    @JvmStatic
    fun finish(builder: StringBuilder, value: Any?, end: Char): String {
        return builder.append(value).append(end).toString()
    }
}
