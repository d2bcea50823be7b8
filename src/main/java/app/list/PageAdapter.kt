/*
 * Shows MapPoint entries as rows with an icon, a title, the snippet as subtitle and a selection
 * marker. Each row is inflated through OptionHandler into PageViewHolder, whose binding is made
 * once, and bindViewHolder maps the point's visible and selected flags onto view visibility.
 */
package app.list

import app.base.BaseAdapter2
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.OptionHandler
import app.concurrent.StringDecoder
import app.findcity.MapPoint
import com.seldetix.noaa.R
import databinding.PageItemBinding

class PageAdapter : BaseAdapter2<Any?, RecyclerView.ViewHolder>(0) {
    override fun createViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return PageViewHolder(parent)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val pageHolder = holder as PageViewHolder
        // A null item returns early without setting any view, so a recycled row keeps what it
        // showed before; a non-MapPoint item throws ClassCastException.
        val point = item as MapPoint? ?: return
        val binding = pageHolder.binding
        // GONE rather than INVISIBLE, so a hidden icon or marker takes no space in the row layout.
        binding.icon.visibility = if (point.visible) View.VISIBLE else View.GONE
        binding.title.text = point.title
        binding.subtitle.text = point.snippet
        binding.selected.visibility = if (point.selected) View.VISIBLE else View.GONE
    }

    class PageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        OptionHandler.inflate(
        parent, R.layout.page_item, parent, false)) {
        val binding: PageItemBinding = PageItemBinding.bind(itemView)
    }
}
