/*
 * Builds the expanded layout for a lazily created section binding, with the branch chosen by type.
 * Type 0 builds an ExpandableSectionBinding for an ExpandableItem, and any other value builds an
 * ExpandableSectionBindingB for a ChartBinder. Each path inflates a layout, adds it to the parent
 * card, binds the required child, and sets the title and click handlers. It then marks the item
 * bound, so later visibility calls may touch the result.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.alert.ClickDispatcher
import app.concurrent.StringDecoder
import databinding.ExpandableItemBinding
import app.databinding.ExpandableSectionBinding
import databinding.ExpandableSectionBindingB
import databinding.SimpleItemBindingB
import app.dialog.ClickActionHandler
import app.util2.ClickHandler
import app.window.ViewUtils
import homecard.BaseHomeCardView

class ExpandableViewFactory(val context: Context, val parent: BaseHomeCardView, val item: Any, val type: Int) : () -> Any {
    override fun invoke() : Any {
        if(type == 0) {
            val inflater = LayoutInflater.from(context)
            // Inflated without attaching, then added explicitly on the next line.
            val view1 = inflater.inflate(2131558898, parent, false)
            parent.addView(view1)
            // A missing child view aborts with a NullPointerException naming the resource.
            val itemBinding = ExpandableItemBinding.bind(
                (ViewBindings.findChildViewById<View>(view1, 2131362677)
                    ?: throw NullPointerException(
                        StringDecoder.decode(
                            "",
                            ""
                        ) + view1.resources.getResourceName(2131362677)
                    ))
            )
            val sectionBinding = ExpandableSectionBinding(view1 as FrameLayout, itemBinding)
            // item must be an ExpandableItem here; any other type throws ClassCastException.
            val expandableItem = item as ExpandableItem
            val title = expandableItem.title
            itemBinding.titleText.text = title
            val imageView = itemBinding.header
            ViewUtils.setClick(imageView, ClickDispatcher(expandableItem, 11))
            // Applies a header reveal that was requested before this view existed.
            if (expandableItem.shown) {
                imageView.visibility = View.VISIBLE
            }
            ViewUtils.setClick(view1, ClickHandler(expandableItem, 10))
            // Set after all wiring, just before returning the binding that fills the item's lazy.
            expandableItem.bound = true
            return sectionBinding
        }
        val layoutInflater = LayoutInflater.from(context)
        val chartView = layoutInflater.inflate(2131558900, parent, false)
        parent.addView(chartView)
        val chartItemBinding = SimpleItemBindingB.bind((ViewBindings.findChildViewById<View>(chartView, 2131362677) ?: throw NullPointerException(StringDecoder.decode("", "") + chartView.resources.getResourceName(2131362677))))
        val chartSectionBinding = ExpandableSectionBindingB(chartView as FrameLayout, chartItemBinding)
        // Any non-zero type expects a ChartBinder.
        val chartBinder = item as ChartBinder
        val title = chartBinder.title
        chartItemBinding.title.text = title
        ViewUtils.setClick(chartView, ClickActionHandler(chartBinder, 12))
        chartBinder.bound = true
        return chartSectionBinding
    }
}
