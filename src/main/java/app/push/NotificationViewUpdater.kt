/*
 * Fills a notification layout in one of three ways chosen by kind, casting the payload to the type
 * that kind needs, so a mismatched payload fails when the updater runs.
 */
package app.push

import android.graphics.Bitmap
import android.widget.RemoteViews
import com.seldetix.noaa.R

internal class NotificationViewUpdater(
    private val titleText: String,
    private val subtitleText: String,
    private val payload: Any?,
    private val kind: Int
) : Function1<RemoteViews, Unit> {
    /**
     * This constructor sets kind 2, which is handled by the else branch.
     */
    constructor(payload: BaseNotificationWorker.SimplePayload, titleText: String, subtitleText: String) :
        this(titleText, subtitleText, payload, 2)

    override fun invoke(views: RemoteViews) {
        when (kind) {
            0 -> {
                val text = payload as String
                views.setImageViewResource(R.id.iconView, R.drawable.ic_notification)
                views.setTextViewText(R.id.tvTitle, titleText)
                views.setTextViewText(R.id.tvSubtitle, subtitleText)
                views.setTextViewText(R.id.tvContent, text)
            }

            // Kind 1 swaps the roles of the texts: titleText goes to the body view and
            // subtitleText to the header view, next to the bitmap.
            1 -> {
                val bitmap = payload as Bitmap
                views.setTextViewText(R.id.tvBody, titleText)
                views.setTextViewText(R.id.tvHeader, subtitleText)
                views.setImageViewBitmap(R.id.img, bitmap)
            }

            else -> {
                // Here the payload supplies the icon and the title, so titleText moves to the
                // subtitle view and subtitleText to the content view.
                val p = payload as BaseNotificationWorker.SimplePayload
                views.setImageViewResource(R.id.iconView, p.id)
                views.setTextViewText(R.id.tvTitle, p.title)
                views.setTextViewText(R.id.tvSubtitle, titleText)
                views.setTextViewText(R.id.tvContent, subtitleText)
            }
        }
    }
}
