package helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.alert.NotificationHelper
import app.model.AppInfo
import com.seldetix.noaa.MyApplication

/**
 * Holds the factory that makes the intent opening one of the app's screens (set once at start, in
 * MyApplication.onCreate), and posts the notification offering an app update.
 */
object IntentHelper {
    @JvmStatic
    var factory: ((Class<*>) -> Intent)? = null

    private const val UPDATE_NOTIFICATION_ID = 1001

    /** Posts a notification with the update's tips; tapping it opens the app, where the update dialog shows. */
    fun notifyUpdate(info: AppInfo) {
        val context = MyApplication.appContext
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.notificationManager.createNotificationChannel(
                NotificationChannel(NotificationHelper.channelId, NotificationHelper.channelName, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, NotificationHelper.channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(info.tips)
            .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .setAutoCancel(true)
            .build()
        NotificationHelper.notificationManager.notify(UPDATE_NOTIFICATION_ID, notification)
    }
}
