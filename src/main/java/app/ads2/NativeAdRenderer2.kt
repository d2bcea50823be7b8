/*
 * A TradPlus native ad renderer that fills an AdNativeContainer from the assets of a
 * TPNativeAdView. renderAdView builds a media view and an icon view and writes the title, subtitle
 * and call-to-action text. It adds an "Ad" badge when the container has none and registers the
 * views with the base renderer. Finally it places the container in parentLayout. The container's
 * first child is returned as the root, and null is returned when that child is missing or not a
 * ViewGroup.
 */
package app.ads2

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mitavio.sdk.api.nativead.AdIconView
import com.mitavio.sdk.api.nativead.MediaView
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView
import com.tradplus.ads.base.common.TPImageLoader
import com.tradplus.ads.open.nativead.TPNativeAdRender
import app.layout.StringUtils
import app.nativead.AdNativeContainer

class NativeAdRenderer2(
    val parentLayout: ViewGroup,
    val adContainer: AdNativeContainer
) : TPNativeAdRender() {

    /**
     * Returns the same container instance that renderAdView later fills.
     */
    override fun createAdLayoutView(): ViewGroup {
        return adContainer
    }

    override fun renderAdView(view: TPNativeAdView): ViewGroup? {
        val container = adContainer

        val topFrame: ViewGroup? = when {
            container.childCount > 0 -> {
                val first = container.getChildAt(0)
                first.takeIf { it is ViewGroup } as? ViewGroup
            }
            else -> null
        }

        // This return comes before any view is created, so a container without a ViewGroup first
        // child is left untouched.
        val outer = topFrame ?: return null

        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout sizes.
        val image = RelativeLayout.LayoutParams(-1, -1)
        val icon = RelativeLayout.LayoutParams(-2, -2)
        val params = StringUtils.layoutParams(-1, -2, 13)

        val imageView = ImageView(container.context)
        val mediaView = MediaView(container.context)

        imageView.layoutParams = params
        mediaView.layoutParams = params

        // Sources are tried in order: a ready media view, then a drawable, then a URL loaded
        // through TPImageLoader. With none of them, mediaView stays empty but is still attached
        // and registered for clicks.
        when {
            view.mediaView != null -> {
                mediaView.addView(view.mediaView)
            }
            view.mainImage != null -> {
                imageView.setImageDrawable(view.mainImage)
                mediaView.addView(imageView)
            }
            view.mainImageUrl != null -> {
                TPImageLoader.getInstance().loadImage(imageView, view.mainImageUrl)
                mediaView.addView(imageView)
            }
        }

        container.mediaView?.addView(mediaView)

        val iconImage = ImageView(container.context)
        // With neither a drawable nor a URL, the icon ImageView stays blank but is still added.
        when {
            view.iconImage != null -> {
                iconImage.setImageDrawable(view.iconImage)
            }
            view.iconImageUrl != null -> {
                TPImageLoader.getInstance().loadImage(iconImage, view.iconImageUrl)
            }
        }

        val adIconView = AdIconView(container.context)
        adIconView.addView(iconImage)
        adIconView.layoutParams = icon
        container.adIconView?.addView(adIconView)

        val titleTextView = container.titleView as? TextView
        if (titleTextView != null) {
            titleTextView.text = view.title
        }

        val adText = container.descView as? TextView
        if (adText != null) {
            adText.text = view.subTitle
        }

        val ctaTextView = container.callToActionView as? TextView
        if (ctaTextView != null) {
            ctaTextView.text = view.callToAction
        }

        // Fallback "Ad" badge when the layout has no flag view of its own
        if (container.adFlagView == null) {
            val textView = TextView(container.context)

            // The badge is 50 by 35 pixels with 15-pixel margins on the left and right. It is
            // added to the outer frame, not the container.
            val layoutParams = StringUtils.layoutParams(50, 35, 10)
            layoutParams.setMargins(15, 0, 15, 0)

            textView.layoutParams = layoutParams
            textView.setBackgroundColor(Color.argb(255, 234, 234, 234))
            textView.gravity = Gravity.CENTER
            textView.text = "Ad"
            textView.textSize = 10f
            textView.setTextColor(Color.argb(255, 45, 174, 201))
            textView.bringToFront()
            outer.addView(textView)
        }

        // Only mediaView is added to clickViews. The image and icon are registered through their
        // own setters.
        clickViews.add(mediaView)
        setImageView(imageView, true)
        setIconView(iconImage, true)
        // The title, description and call-to-action views are registered only when they are
        // TextViews. The text assignments above likewise skip any view that is not.
        titleTextView?.let { setTitleView(it, true) }
        adText?.let { setSubTitleView(it, true) }
        ctaTextView?.let { setCallToActionView(it, true) }

        val containerParams = RelativeLayout.LayoutParams(-2, -2)
        // Verb 17 is RelativeLayout.END_OF.
        containerParams.addRule(17)

        val parent = parentLayout
        // Clearing first leaves this container as parentLayout's only child. The container must
        // not still belong to another parent, or addView throws IllegalStateException.
        parent.removeAllViews()
        parent.addView(container, containerParams)
        return outer
    }
}
