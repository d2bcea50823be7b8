/*
 * Manages one collapsible section of a home card as two views: the collapsed row passed in as
 * root, and an expanded layout that ExpandableViewFactory inflates into the parent card only when
 * binding.value is first read. updateVisibility swaps which of the two is visible. It takes the
 * state from the caller or, when none is given, from LocalStore keyed by index and the place's
 * label. The factory sets bound when it runs, so collapsing can skip the expanded view without
 * forcing inflation. The factory also reads shown, so a header revealed earlier still appears when
 * the view is inflated later.
 */
package app.adapter2

import android.content.Context
import android.view.View
import app.ads2.ViewClickHandler
import databinding.ExpandableItemBinding
import app.databinding.ExpandableSectionBinding
import app.dialog.ClickActionHandler
import app.prefs.LocalStore
import app.weather.Place
import app.window.ViewUtils
import com.seldetix.noaa.R
import homecard.BaseHomeCardView
import androidx.viewbinding.ViewBinding

class ExpandableItem (
    context: Context,
    parent: BaseHomeCardView,
    val root: ViewBinding,
    val settings: Place,
    val index: Int,
    val title: String,
    val onClick: () -> Unit
) {
    val binding : Lazy<Any>
    /**
     * Flipped to true by the factory; until then the expanded layout does not exist.
     */
    var bound : Boolean = false
    var shown : Boolean = false

    init {
        binding = lazy(ExpandableViewFactory(context, parent, this, 0))
    }

    fun bindView(v: ExpandableItemBinding) {
        val rootView = v.root
        rootView.setBackgroundResource(R.drawable.card_bck)
        v.titleText.text = title
        v.arrow.rotation = 180f
        val imageView = v.header
        ViewUtils.setClick(imageView, ClickActionHandler(this, 10))
        ViewUtils.setClick(rootView, ViewClickHandler(this, 10))
        // If the stored flag says expanded, this inflates the expanded layout right away.
        updateVisibility(null)
    }

    // Without an explicit value, the stored flag for this section decides.
    fun updateVisibility(vis: Boolean?) {
        val expanded = if (vis != null) {
            vis
        } else {
            LocalStore.hasKeyWithCode(index, settings.getLabel())
        }
        if (expanded) {
            val rootView = root.root
            rootView.visibility = View.GONE
            val sectionRoot = (binding.value as ExpandableSectionBinding).root
            sectionRoot.visibility = View.VISIBLE
        } else {
            val rootView = root.root
            rootView.visibility = View.VISIBLE
            if (bound) {
                val sectionRoot = (binding.value as ExpandableSectionBinding).root
                sectionRoot.visibility = View.GONE
            }
        }
    }

    fun bindExpanded(v: ExpandableItemBinding) {
        shown = true
        val imageView = v.header
        imageView.visibility = View.VISIBLE
        if (bound) {
            val imageView2 = (binding.value as ExpandableSectionBinding).itemBinding.header
            imageView2.visibility = View.VISIBLE
        }
    }
}
