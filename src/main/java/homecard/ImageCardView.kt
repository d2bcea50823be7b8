/*
 * Builds a home card that inflates the image_card layout into itself and hands the binding to an
 * ExpandableSection presenter. It also wires click handlers on the setting button, container and
 * more button. All setup runs in the constructor, so the card is fully wired once created.
 */
package homecard

import android.content.Context
import android.view.LayoutInflater
import app.adapter2.ExpandableSection
import app.ads2.ViewClickHandler
import app.databinding.ImageCardBinding
import app.push.NotificationAction
import app.push.RemoteViewsAction
import app.weather.Place
import app.window.ViewUtils
import com.seldetix.noaa.R

class ImageCardView(
    context: Context,
    val callbacks: Place,
) : BaseHomeCardView(context, null, 0) {

    val presenter: ExpandableSection

    init {
        // With attachToRoot false and then addView, the layout is attached once as this card's
        // child, and the returned root can be bound.
        val root = LayoutInflater.from(context).inflate(R.layout.image_card, this, false)
        addView(root)
        val binding = ImageCardBinding.bind(root)
        presenter = ExpandableSection(
            context,
            this,
            binding,
            callbacks,
            4,
            context.getString(R.string.home_page_subtitle_content_image),
            NavigateAction(context, this),
        )
        presenter.updateVisibility(null)
        presenter.showAll()

        ViewUtils.setOnClick(binding.settingButton, ViewClickHandler(this, 7))
        ViewUtils.setOnClick(binding.container, NotificationAction(2, context, this))
        ViewUtils.setOnClick(binding.moreButton, RemoteViewsAction(4, context, this))
    }
}
