/*
 * Applies one of several updates chosen by kind when invoked: it fills a notification's icon and
 * texts, chains two widget updaters, or opens the radar screen for a card's place. The argument
 * and the two stored values are cast to the types each kind expects, so a mismatch fails with a
 * ClassCastException when the updater runs.
 */
package app.push

import android.content.Context
import android.widget.RemoteViews
import com.seldetix.noaa.ui.radar.RadarActivity
import homecard.ImageCardView2
import com.seldetix.noaa.R

internal class NotificationActionUpdater(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Function1<Any?, Unit> {
    /**
     * This constructor always uses kind 2 and keeps the subtitle text in first and the payload in
     * second.
     */
    constructor(payload: BaseNotificationWorker.SimplePayload, first: String) : this(2, first, payload)

    override fun invoke(param1Object: Any?) {
        when (kind) {
            0 -> {
                val views = param1Object as RemoteViews
                val titleText = first as String
                val subtitleText = second as String
                views.setImageViewResource(R.id.iconView, R.drawable.ic_notification)
                views.setTextViewText(R.id.tvTitle, titleText)
                views.setTextViewText(R.id.tvSubtitle, subtitleText)
            }

            1 -> {
                // The info updater runs first and the count updater second, so on any view that
                // both of them set, the count updater's value is the one that stays.
                val views = param1Object as RemoteViews
                (first as WidgetInfoUpdater).updateViews(views)
                (second as WidgetCountUpdater).updateViews(views)
            }

            2 -> {
                val views = param1Object as RemoteViews
                val payload = second as BaseNotificationWorker.SimplePayload
                views.setImageViewResource(R.id.iconView, payload.id)
                views.setTextViewText(R.id.tvTitle, payload.title)
                views.setTextViewText(R.id.tvSubtitle, first as String)
            }

            else -> {
                // Any other kind ignores the argument and starts the radar screen from the given
                // context, using the card's place id.
                val activity = first as Context
                val card = (second as ImageCardView2).place
                RadarActivity.start(activity, card.id)
            }
        }
    }
}
