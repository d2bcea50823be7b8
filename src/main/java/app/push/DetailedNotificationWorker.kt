package app.push

import android.widget.RemoteViews
import app.alert.ChatTarget
import com.seldetix.noaa.R

/**
 * A sender whose notification is an icon, a title, a message, the place and a time label ([DetailedPayload]);
 * built by [BaseNotificationWorker]'s builder with its own layout and binders.
 */
abstract class DetailedNotificationWorker(target: ChatTarget) : BaseNotificationWorker(target) {

    override val layoutId: Int get() = R.layout.notification_detailed

    override fun bindCollapsed(payload: Any): (RemoteViews) -> Unit {
        val detailed = payload as DetailedPayload
        return { views ->
            views.setImageViewResource(2131362959, detailed.id)
            views.setTextViewText(2131363805, detailed.title)
            views.setTextViewText(2131363789, detailed.text)
        }
    }

    override fun bindExpanded(payload: Any): (RemoteViews) -> Unit {
        val collapsed = bindCollapsed(payload)
        return { views ->
            collapsed(views)
            views.setTextViewText(2131363765, (payload as DetailedPayload).place)
            views.setTextViewText(2131363723, payload.time)
        }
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
