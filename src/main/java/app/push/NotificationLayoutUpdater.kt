/*
 * Fills a RemoteViews with one fixed image and five captured strings when invoked as a function.
 * The receiver is typed as Any and cast, so anything other than a RemoteViews throws
 * ClassCastException.
 */
package app.push

import android.widget.RemoteViews

class NotificationLayoutUpdater(
    @JvmField val address: String,
    @JvmField val radiusText: String,
    @JvmField val weather: String,
    @JvmField val startTime: String,
    @JvmField val endTime: String
) : (Any) -> Unit {

    override fun invoke(receiver: Any) {
        val views = receiver as RemoteViews
        views.setImageViewResource(2131362959, 2131231924)
        views.setTextViewText(2131363805, address)
        views.setTextViewText(2131363789, radiusText)
        views.setTextViewText(2131363765, weather)
        views.setTextViewText(2131363715, startTime)
        views.setTextViewText(2131363723, endTime)
    }
}
