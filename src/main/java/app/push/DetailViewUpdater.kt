/*
 * Writes eight optional text lines into eight fixed text views of a RemoteViews; invoke only
 * forwards to applyToViews, so the object works both as a function of RemoteViews and by a direct
 * call.
 */
package app.push

import android.widget.RemoteViews

class DetailViewUpdater(
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val line5: String?,
    val line6: String?,
    val line7: String?,
    val line8: String?
) : (RemoteViews) -> Unit {

    fun applyToViews(views: RemoteViews) {
        views.setTextViewText(2131363796, line1)
        views.setTextViewText(2131363827, line2)
        views.setTextViewText(2131363826, line3)
        views.setTextViewText(2131363825, line4)
        views.setTextViewText(2131363777, line5)
        views.setTextViewText(2131363776, line6)
        views.setTextViewText(2131363702, line7)
        views.setTextViewText(2131363701, line8)
    }

    override fun invoke(views: RemoteViews) = applyToViews(views)
}
