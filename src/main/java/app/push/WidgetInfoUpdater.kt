/*
 * Writes one icon, five texts and one visibility flag onto fixed view ids of a RemoteViews. invoke
 * casts its argument and delegates to updateViews.
 */
package app.push

import android.widget.RemoteViews

class WidgetInfoUpdater(
    val iconResource: Int,
    val titleText: String,
    val subtitle: String,
    val visible: Boolean,
    val detailText: String,
    val extraText: String,
    val footerText: String,
) : (Any?) -> Any? {

    fun updateViews(views: RemoteViews) {
        views.setImageViewResource(2131362949, iconResource)
        views.setTextViewText(2131363791, titleText)
        views.setTextViewText(2131363796, subtitle)
        // true maps to View.VISIBLE (0) and false to View.GONE (8), so a hidden view takes no
        // layout space.
        views.setViewVisibility(2131362951, if (visible) 0 else 8)
        views.setTextViewText(2131363708, detailText)
        views.setTextViewText(2131363790, extraText)
        views.setTextViewText(2131363797, footerText)
    }

    override fun invoke(p1: Any?): Any? {
        updateViews(p1 as RemoteViews)
        return Unit
    }
}
