package app.list

import adapter.BaseAdapter2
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

class PageAdapter : BaseAdapter2(0) {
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
        val point = item as MapPoint? ?: return
        val binding = pageHolder.binding
        binding.icon.visibility = if (point.visible) View.VISIBLE else View.GONE
        binding.title.text = point.title
        binding.subtitle.text = point.snippet
        binding.selected.visibility = if (point.selected) View.VISIBLE else View.GONE
    }

    class PageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        OptionHandler.inflateView(
        parent, R.layout.page_item, parent, false)) {
        // Looks up each child view; a missing one is reported by its resource name.
        val binding: PageItemBinding = run {
            val view = itemView
            var id = 2131362952
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (icon != null) {
                id = 2131362963
                val selected = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (selected != null) {
                    id = 2131363789
                    val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (subtitle != null) {
                        id = 2131363805
                        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (title != null) {
                            return@run PageItemBinding(view as ConstraintLayout, icon, selected, subtitle, title)
                        }
                    }
                }
            }
            throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(id))
        }
    }
}
