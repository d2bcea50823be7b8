package app.push

import android.app.Notification
import android.widget.RemoteViews
import app.alert.AlertRequest
import app.alert.AlertSender
import app.alert.ChatTarget
import app.notification.ActivityIntent
import app.notification.AlertNotification
import app.notification.RemoteViewBuilder
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.HomeActivity

/** A sender whose notification is an icon, a title, a line of text and a time label ([SimplePayload]). */
abstract class BaseNotificationWorker(target: ChatTarget) : AlertSender(target) {

    /** Reads what the notification shows from the request's extras: a [SimplePayload]. */
    abstract fun fetchData(request: AlertRequest): Any

    override suspend fun buildNotification(request: AlertRequest): Notification {
        val payload = fetchData(request) as SimplePayload
        val bind: (RemoteViews) -> Unit = { views ->
            views.setImageViewResource(2131362959, payload.id)
            views.setTextViewText(2131363805, payload.title)
            views.setTextViewText(2131363765, payload.text)
            views.setTextViewText(2131363715, payload.channel)
        }
        return AlertNotification(
            channelId = request.channelId,
            smallRemote = RemoteViewBuilder(R.layout.notification_simple, bind),
            bigRemote = RemoteViewBuilder(R.layout.notification_simple, bind),
            intent = ActivityIntent(request.priority, HomeActivity.buildIntent(target.id, request.silent)),
            config = if (headsUp) getIfUnlocked() else null,
        ).build()
    }

    /** [id]: icon; [channel]: the time label written into the request. */
    class SimplePayload(
        val id: Int,
        val title: String,
        val text: String,
        val channel: String,
    )
}
