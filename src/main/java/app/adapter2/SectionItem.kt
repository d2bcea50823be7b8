/*
 * Collapsible section for a product card that swaps its collapsed SectionItemBinding row with a
 * SimpleItemBinding that SimpleViewFactory inflates on first use, and persists the expanded state
 * in LocalStore.
 */
package app.adapter2

import android.content.Context
import android.view.View
import databinding.SectionItemBinding
import app.databinding.SimpleItemBinding
import app.prefs.LocalStore
import app.weather.Place
import homecard.NavigateAction
import homecard.ProductCardView

class SectionItem (
    context: Context,
    parent: ProductCardView,
    val root: SectionItemBinding,
    val settings: Place,
    val title: String,
    val onClick: NavigateAction
) {
    /**
     * Fixed, so every SectionItem shares the stored flag code 8 and differs only by place label.
     */
    val index : Int = 8
    val binding : Lazy<Any>
    var bound : Boolean = false
    var shown : Boolean = false

    init {
        binding = lazy(SimpleViewFactory(context, parent, this))
    }

    fun updateVisibility(vis: Boolean?) {
        val expanded = if (vis != null) {
            vis
        } else {
            LocalStore.hasKeyWithCode(index, settings.getLabel())
        }
        if (expanded) {
            val rootView = root.root
            rootView.visibility = View.GONE
            val itemRoot = (binding.value as SimpleItemBinding).root
            itemRoot.visibility = View.VISIBLE
        } else {
            val rootView = root.root
            rootView.visibility = View.VISIBLE
            // Collapsing never forces inflation; the expanded view is hidden only if it already
            // exists.
            if (bound) {
                val itemRoot = (binding.value as SimpleItemBinding).root
                itemRoot.visibility = View.GONE
            }
        }
    }

    fun setExpanded(v: Boolean) {
        // Written before applying, so updateVisibility(null) later restores the same state.
        LocalStore.storeFlagByCodeAndKey(index, settings.getLabel(), v)
        updateVisibility(v)
    }
}
