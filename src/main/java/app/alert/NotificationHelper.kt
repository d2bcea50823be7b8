/*
 * Wraps the system NotificationManager for permission checks and cancellation, and finds the
 * forecast entry matching the current hour. The manager is fetched from the application context
 * when the object is first used. cancelNotification switches to the main dispatcher before
 * cancelling. canNotify and canHeadsUp simply forward to areNotificationsEnabled and
 * canUseFullScreenIntent.
 */
package app.alert

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.concurrent.StringDecoder
import app.util3.DateUtils2
import app.weather.ForecastResponse
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

object NotificationHelper
{
    init {
        StringDecoder.decode("", "")
    }

    // The !! throws on first access if the service lookup returns null.
    val notificationManager: NotificationManager = MyApplication.appContext
        .getSystemService(NotificationManager::class.java)!!

    val channelId = StringDecoder.decode("", "")
    val channelName = StringDecoder.decode("", "")

    suspend fun cancelNotification(notificationId: Int)
    {
        withContext(Dispatchers.Main) {
            notificationManager.cancel(notificationId)
        }
    }

    // Returns the index of the first forecast whose parsed time falls in the same calendar hour as
    // now. It returns 0 when the list is null or empty or when nothing matches.
    fun indexOfCurrentHour(response: ForecastResponse): Int
    {
        val forecasts = response.forecasts
        if (forecasts.isNullOrEmpty()) return 0

        val currentMillis = System.currentTimeMillis()
        // The loop stops before the last element, so the final forecast is never compared, and a
        // one-element list always gives 0.
        val count = forecasts.size - 1
        for (index in 0 until count)
        {
            val forecast = forecasts[index]
            val timeStr = forecast.time?.value.orEmpty()
            val forecastMillis = DateUtils2.parseUtcTime(timeStr)

            // Both calendars use the device's default time zone, so year, month, day and hour are
            // compared in local time.
            val currentCal = Calendar.getInstance().apply {
                timeInMillis = currentMillis
            }

            val forecastCal = Calendar.getInstance().apply {
                timeInMillis = forecastMillis
            }

            val sameYear = currentCal[Calendar.YEAR] == forecastCal[Calendar.YEAR]
            val sameMonth = currentCal[Calendar.MONTH] == forecastCal[Calendar.MONTH]
            val sameDay = currentCal[Calendar.DAY_OF_MONTH] == forecastCal[Calendar.DAY_OF_MONTH]
            val sameHour = currentCal[Calendar.HOUR_OF_DAY] == forecastCal[Calendar.HOUR_OF_DAY]

            if (sameYear && sameMonth && sameDay && sameHour)
            {
                StringDecoder.decode("", "")
                return index
            }
        }

        return 0
    }

    fun canUseFullScreenIntent(): Boolean
    {
       // Before UPSIDE_DOWN_CAKE (Android 14) the platform has no such check, so true is returned.
       return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            notificationManager.canUseFullScreenIntent()
        else
            true
    }

    fun canNotify(context: Context): Boolean = areNotificationsEnabled(context)

    fun canHeadsUp(): Boolean = canUseFullScreenIntent()

    // Returns false if app notifications are off. On O and later it also returns false if any
    // channel has importance NONE or the channel query throws. An app with no channels passes,
    // since all is true on an empty list.
    @JvmStatic fun areNotificationsEnabled(context: Context): Boolean
    {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled())
            return false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            try {
                val channels = manager.notificationChannels

                return channels.all { chan -> chan.importance != NotificationManager.IMPORTANCE_NONE }
            } catch (e: Exception) {
                return false
            }
        }

        return true
    }
}
