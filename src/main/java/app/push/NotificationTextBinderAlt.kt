/*
 * Binds four text views of a notification layout and leaves the icon untouched. The title comes
 * from a shared reference read at the moment the binder runs, while the subtitle, detail and
 * footer are fixed when it is built.
 */
package app.push

import android.widget.RemoteViews
import com.seldetix.noaa.R
import kotlin.jvm.internal.Ref

internal class NotificationTextBinderAlt(
    private val titleRef: Ref.ObjectRef<String>,
    private val subtitle: String,
    private val detail: String,
    private val footer: String
) : Function1<RemoteViews, Unit> {
    override fun invoke(views: RemoteViews) {
        views.setTextViewText(R.id.tvTitle, titleRef.element)
        views.setTextViewText(R.id.tvSubtitle, subtitle)
        views.setTextViewText(R.id.tvDetail, detail)
        views.setTextViewText(R.id.tvFooter, footer)
    }
}
