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

/**
 * A sender whose notification is an icon, a title, a line of text and a time label ([SimplePayload]).
 * The one notification builder of the styled senders: a subclass ([DetailedNotificationWorker]) gives
 * its own layout and view binders.
 */
abstract class BaseNotificationWorker(target: ChatTarget) : AlertSender(target) {

    /** Reads what the notification shows from the request's extras: a [SimplePayload]. */
    abstract fun fetchData(request: AlertRequest): Any

    /** The notification's layout. */
    open val layoutId: Int get() = R.layout.notification_simple

    /** Binds the payload into the collapsed notification. */
    open fun bindCollapsed(payload: Any): (RemoteViews) -> Unit {
        val simple = payload as SimplePayload
        return { views ->
            views.setImageViewResource(2131362959, simple.id)
            views.setTextViewText(2131363805, simple.title)
            views.setTextViewText(2131363765, simple.text)
            views.setTextViewText(2131363715, simple.channel)
        }
    }

    /** Binds the payload into the expanded notification. */
    open fun bindExpanded(payload: Any): (RemoteViews) -> Unit = bindCollapsed(payload)

    override suspend fun buildNotification(request: AlertRequest): Notification {
        val payload = fetchData(request)
        return AlertNotification(
            channelId = request.channelId,
            smallRemote = RemoteViewBuilder(layoutId, bindCollapsed(payload)),
            bigRemote = RemoteViewBuilder(layoutId, bindExpanded(payload)),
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
