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

/** A sender whose notification is an icon, a title, a message, the place and a time label ([DetailedPayload]). */
abstract class DetailedNotificationWorker(target: ChatTarget) : AlertSender(target) {

    /** Reads what the notification shows from the request's extras: a [DetailedPayload]. */
    abstract fun fetchData(request: AlertRequest): Any

    override suspend fun buildNotification(request: AlertRequest): Notification {
        val payload = fetchData(request) as DetailedPayload
        val collapsed: (RemoteViews) -> Unit = { views ->
            views.setImageViewResource(2131362959, payload.id)
            views.setTextViewText(2131363805, payload.title)
            views.setTextViewText(2131363789, payload.text)
        }
        val expanded: (RemoteViews) -> Unit = { views ->
            collapsed(views)
            views.setTextViewText(2131363723, payload.time)
        }
        return AlertNotification(
            channelId = request.channelId,
            smallRemote = RemoteViewBuilder(R.layout.notification_detailed, collapsed),
            bigRemote = RemoteViewBuilder(R.layout.notification_detailed, expanded),
            intent = ActivityIntent(request.priority, HomeActivity.buildIntent(target.id, request.silent)),
            config = if (headsUp) getIfUnlocked() else null,
        ).build()
    }

    /** [id]: icon; [place]: the city's name; [time]: the time label written into the request. */
    class DetailedPayload(
        val id: Int,
        val title: String,
        val text: String,
        val place: String,
        val time: String,
    )
}
