package app.notification

import android.app.Notification
import androidx.core.app.NotificationCompat
import app.alert.ChatTarget
import app.alert.UnlockedState
import com.seldetix.noaa.MyApplication

/** A plain notification (title, text, icon) for senders that draw no custom views; [tag] is the sender's target. */
class ShortcutNotification(
    val tag: ChatTarget,
    val channelId: String,
    val title: CharSequence,
    val content: CharSequence,
    val icon: Int,
    val intent: ActivityIntent,
    val config: UnlockedState? = null,
) {
    fun build(): Notification {
        val builder = NotificationCompat.Builder(MyApplication.appContext, channelId)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentIntent(intent.create())
            .setAutoCancel(true)
        config?.apply(builder)
        return builder.build()
    }
}
