/*
 * Fills a notification layout with the default icon and five texts, putting line1 in the subtitle
 * view, line2 in the detail view, line3 in the footer view and line4 in the content view.
 */
package app.push

import android.widget.RemoteViews
import com.seldetix.noaa.R

internal class NotificationFullUpdater(
    private val title: String,
    private val line1: String,
    private val line2: String,
    private val line3: String,
    private val line4: String
) : Function1<RemoteViews, Unit> {
    override fun invoke(views: RemoteViews) {
        views.setImageViewResource(R.id.iconView, R.drawable.ic_notification)
        views.setTextViewText(R.id.tvTitle, title)
        views.setTextViewText(R.id.tvSubtitle, line1)
        views.setTextViewText(R.id.tvDetail, line2)
        views.setTextViewText(R.id.tvFooter, line3)
        views.setTextViewText(R.id.tvContent, line4)
    }
}
