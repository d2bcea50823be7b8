/*
 * Sets a title text and shows one fixed view only when visibilityFlag is 0; any other value, such
 * as 1, hides it with GONE so it takes no space.
 */
package app.push

import android.view.View
import android.widget.RemoteViews

class TitleVisibilityUpdater(
    val title: String,
    val visibilityFlag: Int
) : (RemoteViews) -> Unit {

    fun applyToViews(views: RemoteViews) {
        views.setTextViewText(2131363805, title)
        if (visibilityFlag == 0) {
            views.setViewVisibility(2131363058, View.VISIBLE)
        } else {
            views.setViewVisibility(2131363058, View.GONE)
        }
    }

    override fun invoke(views: RemoteViews) = applyToViews(views)
}
