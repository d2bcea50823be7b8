/*
 * When invoked, sets one image view and two text views of the given RemoteViews from its icon
 * resource and two strings.
 */
package app.push

import android.widget.RemoteViews

class AlertViewUpdater(
    val imageRes: Int,
    val title: String,
    val text: String,
) : (RemoteViews) -> Unit {
    override fun invoke(views: RemoteViews) {
        views.setImageViewResource(2131362959, imageRes)
        views.setTextViewText(2131363805, title)
        views.setTextViewText(2131363789, text)
    }
}
