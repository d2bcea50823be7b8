package app.logging

import java.text.DateFormat
import java.util.Date

/**
 * Error logging for the API fetchers (hands on to [logging.Logger.error]) and the date formatting
 * helper of `DateUtils2`. `app.common.Logger.formatTime` hands on to [formatMillis].
 */
object Logger {
    /** Writes the joined texts and [throwable] to the error log. */
    @JvmStatic
    fun logException(a: String?, b: String?, c: String?, d: String?, throwable: Throwable?) {
        logging.Logger.error(a, b, c, d, throwable)
    }

    /** Formats the epoch-millisecond [time] with [formatter] (its pattern, locale and time zone). */
    @JvmStatic
    fun formatMillis(time: Long, formatter: DateFormat): String {
        return formatter.format(Date(time))
    }
}
