package app.push

import android.widget.RemoteViews
import app.alert.AlertRequest
import app.alert.AlertSender

/**
 * Binds the forecast notification's main part: condition icon and text, place and its lines
 * ([WidgetInfoUpdater]), then the alert row ([WidgetCountUpdater]); [body] is the spoken summary,
 * shown as the last line when [filterEnabled].
 */
class ContentBinder(
    val iconRes: Int,
    val conditionText: String,
    val isActive: Boolean,
    val locationName: String,
    val subtitle: String,
    val extraInfo: String,
    val filterEnabled: Boolean,
    val alertCount: Int,
    val alertText: String,
    val sender: AlertSender,
    val request: AlertRequest,
    val body: String,
) : (RemoteViews) -> Unit {

    override fun invoke(views: RemoteViews) {
        WidgetInfoUpdater(
            iconRes, conditionText, subtitle, isActive, locationName, extraInfo,
            if (filterEnabled) body else "",
        ).updateViews(views)
        WidgetCountUpdater(alertCount, alertText, sender, request).updateViews(views)
    }
}
