package app.notification

import android.app.Notification
import android.os.Build
import androidx.core.app.NotificationCompat
import app.alert.UnlockedState
import com.seldetix.noaa.MyApplication

/**
 * A notification drawn with custom views: [smallRemote] / [bigRemote] are the collapsed and expanded views,
 * [additionalRemotes] / [style] their Android 12+ forms (the system draws the header there).
 */
class AlertNotification(
    val channelId: String,
    val smallRemote: RemoteViewBuilder,
    val bigRemote: RemoteViewBuilder,
    val additionalRemotes: RemoteViewBuilder? = null,
    val style: RemoteViewBuilder? = null,
    val intent: ActivityIntent,
    val deleteIntent: BroadcastIntent? = null,
    val ongoing: Boolean = false,
    val config: UnlockedState? = null,
) {
    fun build(): Notification {
        val context = MyApplication.appContext
        val newLayout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        val collapsed = (if (newLayout) additionalRemotes else null) ?: smallRemote
        val expanded = (if (newLayout) style else null) ?: bigRemote
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setCustomContentView(collapsed.createViews())
            .setCustomBigContentView(expanded.createViews())
            .setContentIntent(intent.create())
            .setOngoing(ongoing)
            .setAutoCancel(!ongoing)
            .setOnlyAlertOnce(ongoing)
        if (newLayout) builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        deleteIntent?.let { builder.setDeleteIntent(it.create()) }
        config?.apply(builder)
        return builder.build()
    }
}
