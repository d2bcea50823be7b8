package app.concurrent

import advert.info.AdErrorType
import android.util.Log

/**
 * Stand-in for the app's string decoder: the text it is given is handed back as it is (no key, no table).
 * The app's literals were hidden behind these calls, so the app runs with the (empty) texts the calls carry.
 */
object StringDecoder {
    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun e(text: String, key: String): String = text

    @JvmStatic
    fun decodeOrEmpty(text: String?, key: String): String = text ?: ""

    @JvmStatic
    fun contains(text: String, part: String, ignoreCase: Boolean): Boolean = text.contains(part, ignoreCase)

    @JvmStatic
    fun compare(text: String, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    /** Whether the mediation SDK's load state [state] is a success. */
    @JvmStatic
    fun isSuccess(state: AdErrorType?): Boolean = state == AdErrorType.OM_SUCCESS

    /** Writes the ad event [event] of the ad unit [adUnitId] to the log, as an error when [isError]. */
    @JvmStatic
    fun logAdEvent(event: String, adUnitId: String, isError: Boolean) {
        Log.println(if (isError) Log.ERROR else Log.DEBUG, event, adUnitId)
    }
}
