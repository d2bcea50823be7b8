package app.adapter2

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import app.ads2.ClickDispatcher
import app.prefs.LocalStore
import app.window.ViewUtils
import databinding.SimpleItemBindingB
import app.weather.Place
import homecard.BaseHomeCardView

/**
 * A home card section that folds into a title row ([ExpandableViewFactory], type 1), like [ExpandableSection];
 * its folded state is stored under [code] and the city's label.
 */
class ChartBinder(
    context: Context,
    parent: BaseHomeCardView,
    val root: ViewBinding,
    val setting: Place,
    val code: Int,
    val title: String
) {
    val binding: Lazy<Any>
    var bound: Boolean = false

    init {
        binding = lazy(ExpandableViewFactory(context, parent, this, 1))
    }

    // The card's own title row: shows the title, folds the card on tap (ClickDispatcher kind 13).
    fun bind(v: SimpleItemBindingB) {
        v.title.text = title
        ViewUtils.setClick(v.root, ClickDispatcher(this, 13))
        updateVisibility(null)
    }

    // Without an explicit value, the stored flag for this section decides.
    fun updateVisibility(vis: Boolean?) {
        val folded = vis ?: LocalStore.hasKeyWithCode(code, setting.getLabel())
        if (folded) {
            root.root.visibility = View.GONE
            (binding.value as ViewBinding).root.visibility = View.VISIBLE
        } else {
            root.root.visibility = View.VISIBLE
            if (bound) {
                (binding.value as ViewBinding).root.visibility = View.GONE
            }
        }
    }
}
