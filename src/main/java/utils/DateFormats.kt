package utils

import android.content.Context
import app.concurrent.StringDecoder
import java.text.SimpleDateFormat
import java.util.Date

/** Dates as the splash shows them. */
object DateFormats {

    /** [time] in the app's date pattern, in the language of [context]. */
    fun format(time: Long, context: Context): String {
        val locale = context.resources.configuration.locales[0]
        return SimpleDateFormat(StringDecoder.decode("", ""), locale).format(Date(time))
    }
}
