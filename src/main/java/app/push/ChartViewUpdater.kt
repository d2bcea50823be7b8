/*
 * Fills a notification layout with two lines of text and a bitmap, writing each into a fixed view
 * id when invoked on a RemoteViews.
 */
package app.push

import android.graphics.Bitmap
import android.widget.RemoteViews

class ChartViewUpdater(
    val bitmap: Bitmap,
    val line1: String,
    val line2: String
) : Function1<RemoteViews, Unit> {
    override fun invoke(views: RemoteViews) {
        views.setTextViewText(2131363708, line1)
        views.setTextViewText(2131363778, line2)
        views.setImageViewBitmap(2131362930, bitmap)
    }
}
