/*
 * Does the same collapsed/expanded swap as ExpandableItem, but the expanded view is a
 * SimpleItemBinding that SimpleItemFactory builds lazily. setExpanded writes the flag to
 * LocalStore under index and the place label before applying it, so a later updateVisibility(null)
 * restores the same state.
 */
package app.adapter2

import android.content.Context
import android.view.View
import app.databinding.SimpleItemBinding
import app.prefs.LocalStore
import app.weather.Place
import homecard.BaseHomeCardView
import androidx.viewbinding.ViewBinding

class ExpandableSection (
    context: Context,
    parent: BaseHomeCardView,
    val root: ViewBinding,
    val settings: Place,
    val index: Int,
    val title: String,
    val onClick: () -> Unit
) {
    val binding : Lazy<Any>
    var bound : Boolean = false
    var shown : Boolean = false

    init {
        binding = lazy(SimpleItemFactory(context, parent, this))
    }

    fun setExpanded(v: Boolean) {
        // Persisting before applying keeps the stored flag and the visible state in step.
        LocalStore.storeFlagByCodeAndKey(index, settings.getLabel(), v)
        updateVisibility(v)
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
            if (bound) {
                val itemRoot = (binding.value as SimpleItemBinding).root
                itemRoot.visibility = View.GONE
            }
        }
    }

    fun showAll() {
        shown = true
        // If the view is not inflated yet, the factory reads shown and makes the content visible
        // when it builds it.
        if (bound) {
            val chip = (binding.value as SimpleItemBinding).content.root
            chip.visibility = View.VISIBLE
        }
    }
}
