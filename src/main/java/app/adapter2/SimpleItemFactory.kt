/*
 * Lazy initializer for an ExpandableSection's expanded view: it inflates a SimpleItemBinding into
 * the parent card, titles its content, wires click handlers and marks the section bound.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ads2.ViewActionHandler
import app.databinding.SimpleItemBinding
import app.util2.ClickHandler
import app.window.ViewUtils
import homecard.BaseHomeCardView

class SimpleItemFactory(
    val context: Context,
    val parent: BaseHomeCardView,
    val item: ExpandableSection
) : () -> Any {
    override fun invoke(): Any {
        val parentView = this.parent
        val inflater = LayoutInflater.from(this.context)
        val itemBinding = SimpleItemBinding.inflate(inflater, parentView)
        val contentBinding = itemBinding.content
        val title = item.title
        contentBinding.titleText.text = title
        val contentRoot = contentBinding.root
        // Content clicks use code 11 and the root below uses code 9, both on the same section.
        ViewUtils.setClick(contentRoot, ClickHandler(item, 11))
        // Shows the content if showAll ran before inflation.
        if (item.shown) {
            contentRoot.visibility = View.VISIBLE
        }
        val content = itemBinding.getRoot()
        ViewUtils.setClick(content, ViewActionHandler(item, 9))
        item.bound = true
        return itemBinding
    }
}
