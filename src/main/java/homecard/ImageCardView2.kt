/*
 * Shows an image card whose banner, image and share views are bound into an ImageCardBinding. That
 * binding goes to an ExpandableSection together with a RadarLaunchTask. Construction then calls
 * updateVisibility(null) and showAll on the section, and attaches a separate click handler to each
 * of the three views.
 */
package homecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.adapter2.ExpandableSection
import app.ads2.RadarLaunchTask
import app.ads2.ViewClickHandler
import app.concurrent.StringDecoder
import app.push.NotificationActionUpdater
import app.push.WidgetRefreshAction
import app.weather.Place
import app.window.ViewUtils
import com.seldetix.noaa.R
import databinding.ImageCardBinding

class ImageCardView2(context: Context, val place: Place) : BaseHomeCardView(context, null, 0) {
    val section: ExpandableSection

    init {
        val root: View = LayoutInflater.from(context).inflate(R.layout.home_card_image, this, false)
        addView(root)
        // Each lookup throws NullPointerException naming the missing id, so construction fails if
        // the layout lacks banner, image or share.
        val banner: FrameLayout = ViewBindings.findChildViewById<FrameLayout>(root, R.id.banner) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.banner))
        val image: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.image) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.image))
        val share: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.share) ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(R.id.share))
        val binding = ImageCardBinding(
            root as CardView,
            banner,
            image,
            share,
        )
        val title: String = context.getString(R.string.ad_banner)
        section = ExpandableSection(
            context,
            this,
            binding,
            place,
            3,
            title,
            RadarLaunchTask(1, context, this),
        )
        // Both calls go through section, so they can only run after it is assigned.
        section.updateVisibility(null)
        section.showAll()
        // Each view gets its own handler. The banner and image handlers also receive the context
        // and this card.
        ViewUtils.onClick(share, ViewClickHandler(this, 7))
        ViewUtils.onClick(banner, WidgetRefreshAction(2, context, this))
        ViewUtils.onClick(image, NotificationActionUpdater(3, context, this))
    }
}
