package app.util3

import android.content.Context
import app.concurrent.StringDecoder
import app.logging.Logger
import com.seldetix.noaa.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils2 {

    /**
     * Parses a time string into a millisecond timestamp.
     *
     * @param str Date string to parse.
     * @return Milliseconds since the epoch, or 0 if parsing fails.
     */
    @JvmStatic
    fun parseTime(str: String?): Long {
        try {
            val format = SimpleDateFormat(StringDecoder.decode("", ""))
            return parseOrIso(format, str)
        } catch (e: Exception) {
        }

        return 0
    }

    /**
     * Parses a time string in the given [timeZone] into a millisecond timestamp.
     *
     * @param str Date string to parse.
     * @param timeZone Time-zone ID to use for interpretation; uses device default if null or empty.
     * @return Milliseconds since the epoch, or 0 if parsing fails.
     */
    fun parseTimeInZone(str: String?, timeZone: String?): Long {
        try {
            val format = SimpleDateFormat(StringDecoder.decode("", ""))
            if (timeZone.isNullOrEmpty()) {
                format.timeZone = TimeZone.getDefault()
            } else {
                val mTimeZone = TimeZone.getTimeZone(timeZone)
                format.timeZone = mTimeZone
            }
            return parseOrIso(format, str)
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * Reads [str] with [format]. The hidden (empty) patterns parse nothing: an ISO-8601 time with its offset is
     * then read as such; a text that is neither throws the format's own exception.
     */
    @JvmStatic
    fun parseOrIso(format: DateFormat, str: String?): Long = try {
        format.parse(str).time
    } catch (e: ParseException) {
        runCatching { OffsetDateTime.parse(str).toInstant().toEpochMilli() }.getOrElse { throw e }
    }

    /**
     * Formats a millisecond timestamp as a date string.
     *
     * @param time Milliseconds since the epoch.
     * @return Formatted date string.
     */
    fun formatDate(time: Long): String {
        val formatter = SimpleDateFormat(StringDecoder.decode("", ""))
        return Logger.formatMillis(time, formatter)
    }

    /**
     * Formats a millisecond timestamp with the second fixed pattern.
     *
     * @param time Milliseconds since the epoch.
     * @return Formatted string.
     */
    fun formatDefaultDate(time: Long): String {
        val formatter = SimpleDateFormat(StringDecoder.decode("", ""))
        return Logger.formatMillis(time, formatter)
    }

    /**
     * Formats a millisecond timestamp using the provided [timeZone].
     * Chooses one of two patterns depending on [primaryFormat].
     *
     * @param time Milliseconds since the epoch.
     * @param timeZone The [TimeZone] to use for formatting.
     * @param primaryFormat If true, formats with the first pattern; otherwise with the second.
     * @return Formatted date/time string.
     */
    fun formatDateInZone(time: Long, timeZone: TimeZone, primaryFormat: Boolean): String {
        val formatter = if (primaryFormat)
            SimpleDateFormat(StringDecoder.decode("", ""))
        else
            SimpleDateFormat(StringDecoder.decode("", ""))
        formatter.timeZone = timeZone
        return formatter.format(Date(time))
    }

    /**
     * Extracts the hour of day (0–23) from a millisecond timestamp using the device default time zone.
     *
     * @param time Milliseconds since the epoch.
     * @return Hour of day as an integer (0–23).
     */
    @JvmStatic
    fun getHourOfDay(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        return cal[Calendar.HOUR_OF_DAY]
    }

    /**
     * Shifts the current time by the offset difference between the device default time zone
     * and the target [timeZone].
     *
     * @param timeZone Target time-zone ID; uses device default if null or empty.
     * @return Adjusted millisecond timestamp.
     */
    fun convertToZone(timeZone: String?): Long {
        val date = Date() // Current time
        val defaultZone = TimeZone.getDefault()
        var timeZone1: TimeZone? = if (timeZone.isNullOrEmpty()) {
            TimeZone.getDefault()
        } else {
            TimeZone.getTimeZone(timeZone)
        }
        if (timeZone1 == null) {
            timeZone1 = defaultZone!!
        }
        val toffset = (defaultZone.getOffset(date.time)
                - timeZone1.getOffset(date.time))
        return Date(date.time - toffset).time
    }

    /**
     * Formats a millisecond timestamp as a localised month-day string.
     *
     * @param time Milliseconds since epoch
     * @param context Context for accessing localized string resources
     * @return Month-day string in locale format
     */
    fun formatMonthDay(time: Long, context: Context): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        val month = cal.get(Calendar.MONTH)
        val monthIndex = if (month > 11) 11 else month
        return context.resources.getString(monthResIds[monthIndex], cal.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Returns a timestamp with the hour set to the given value and minutes/seconds zeroed.
     *
     * @param hour Hour of day (0–23).
     * @param time Base millisecond timestamp.
     * @return Millisecond timestamp with the updated hour.
     */
    fun withHourOfDay(hour: Int, time: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        cal[Calendar.HOUR_OF_DAY] = hour
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        return cal.timeInMillis
    }

    /**
     * Returns the millisecond timestamp for the start of the day (00:00:00.000) containing [time]
     * using the device default time zone.
     *
     * @param time Millisecond timestamp within the target day.
     * @return Millisecond timestamp for midnight at the start of that day.
     */
    @JvmStatic
    fun startOfDay(time: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    /**
     * Parses a date string in a fixed time zone, re-reads its wall-clock time in [timeZone]
     * and returns that wall-clock time interpreted in the device default time zone.
     * Parse and null errors are printed and yield 0.
     *
     * @param time Date string to parse.
     * @param timeZone Time-zone ID; uses device default if null or empty.
     * @return Millisecond timestamp in the local zone, or 0 on failure.
     */
    fun convertTimeZone(time: String?, timeZone: String?): Long {
        val pattern = StringDecoder.decode("", "")
        val simpleDateFormat = SimpleDateFormat(pattern)
        val calendarTimeZone = TimeZone.getTimeZone(StringDecoder.decode("", ""))
        simpleDateFormat.timeZone = calendarTimeZone

        var newdate: Date? = null

        try {
            val result: Date? = simpleDateFormat.parse(time)
            newdate = result
        } catch (e: ParseException) {
            e.printStackTrace()
            // the hidden (empty) pattern parses nothing: an ISO-8601 time's wall clock in [timeZone], read in the default zone
            val zone = if (timeZone.isNullOrEmpty()) ZoneId.systemDefault() else TimeZone.getTimeZone(timeZone).toZoneId()
            return runCatching { OffsetDateTime.parse(time).atZoneSameInstant(zone).toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrDefault(0)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        try {

            val localZone = if (timeZone.isNullOrEmpty()) {
                TimeZone.getDefault()
            } else {
                TimeZone.getTimeZone(timeZone)
            }

            val simpleDateFormat2 = SimpleDateFormat(pattern)

            simpleDateFormat2.timeZone = localZone

            val str = simpleDateFormat2.format(newdate!!.time)

            //Reset Format
            simpleDateFormat2.timeZone = TimeZone.getDefault()
            val result = simpleDateFormat2.parse(str)

            return result.time
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * Returns the localised weekday name for the given millisecond timestamp.
     *
     * @param time Milliseconds since the epoch.
     * @param context Android context for retrieving string resources.
     * @return Localised weekday name as a string resource.
     */
    fun getWeekdayName(time: Long, context: Context): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time

        return when (cal[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> context.resources.getString(R.string.sunday)
            Calendar.MONDAY -> context.resources.getString(R.string.monday)
            Calendar.TUESDAY -> context.resources.getString(R.string.tuesday)
            Calendar.WEDNESDAY -> context.resources.getString(R.string.wednesday)
            Calendar.THURSDAY -> context.resources.getString(R.string.thursday)
            Calendar.FRIDAY -> context.resources.getString(R.string.friday)
            Calendar.SATURDAY -> context.resources.getString(R.string.saturday)
            else -> ""
        }
    }

    /**
     * Returns true if [time1] and [time2] fall on the same calendar day (year, month and day).
     *
     * @param time1 First millisecond timestamp.
     * @param time2 Second millisecond timestamp.
     * @return True if both timestamps are on the same day.
     */
    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = time1
        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = time2

        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.MONTH] == cal2[Calendar.MONTH] &&
                cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
    }


    /**
     * Parses a date string in a fixed time zone into a millisecond timestamp.
     * Swallows all exceptions.
     *
     * @param date Date string to parse.
     * @return Milliseconds since the epoch, or 0 if parsing fails.
     */
    @JvmStatic
    fun parseUtcTime(date: String?): Long {
        try {
            val simpleDateFormat = SimpleDateFormat(StringDecoder.decode("", ""))
            simpleDateFormat.timeZone = TimeZone.getTimeZone(StringDecoder.decode("", ""))
            return simpleDateFormat.parse(date)?.time ?: 0
        } catch (e: Exception) {
        }

        return 0
    }

    @JvmField
    val monthResIds = arrayListOf(R.string.smsgate_jan,
        R.string.smsgate_feb,R.string.smsgate_mar , R.string.smsgate_apr , R.string.smsgate_may , R.string.smsgate_jun ,
        R.string.smsgate_jul , R.string.smsgate_aug , R.string.smsgate_sep ,R.string.smsgate_oct, R.string.smsgate_nov,R.string.smsgate_dec )
}
