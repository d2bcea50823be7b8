package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.weather.Place
import databinding.ExpandableSectionBindingB
import databinding.PagerCardBinding
import databinding.SimpleItemBindingB
import homecard.PagerCardView

/**
 * The pager card's section: like [SectionItem], it folds into a title row ([overlayBinding]) whose state is
 * stored under [index] and the city's label.
 */
class PagerItem(
    val context: Context,
    val parent: PagerCardView,
    val binding: PagerCardBinding,
    val place: Place,
    val title: String,
    val onClick: () -> Unit
) {
    val index: Int = 9
    var isOpen: Boolean = false

    val overlayBinding: ExpandableSectionBindingB by lazy {
        val view = LayoutInflater.from(context).inflate(2131558900, parent, false)
        parent.addView(view)
        val itemBinding = SimpleItemBindingB.bind(
            ViewBindings.findChildViewById<View>(view, 2131362677)
                ?: throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362677))
        )
        itemBinding.title.text = title
        isOpen = true
        ExpandableSectionBindingB(view as FrameLayout, itemBinding)
    }
}
