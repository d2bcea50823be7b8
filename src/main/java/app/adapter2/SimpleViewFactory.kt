/*
 * Lazy initializer for a SectionItem's expanded view: it builds a SimpleItemBinding in the product
 * card, sets the content title and click handlers, and marks the item bound.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ads2.ViewClickHandler
import app.databinding.SimpleItemBinding
import app.dialog.ClickActionHandler
import app.window.ViewUtils
import homecard.ProductCardView

class SimpleViewFactory(
    val context: Context,
    val parent: ProductCardView,
    val item: SectionItem
) : () -> Any {
    override fun invoke(): Any {
        val parentView = this.parent
        val inflater = LayoutInflater.from(this.context)
        val itemBinding = SimpleItemBinding.inflate(inflater, parentView)
        val contentBinding = itemBinding.content
        val title = item.title
        contentBinding.titleText.text = title
        val contentRoot = contentBinding.root
        ViewUtils.setClick(contentRoot, ClickActionHandler(item, 11))
        // Carries over a shown state set before the view was inflated.
        if (item.shown) {
            contentRoot.visibility = View.VISIBLE
        }
        val content = itemBinding.getRoot()
        // This root handler and the content handler above both pass code 11.
        ViewUtils.setClick(content, ViewClickHandler(item, 11))
        item.bound = true
        return itemBinding
    }
}
