/*
 * Renders each Boolean item as a star image: full when the item is true, and an outline when it is
 * false or null. createViewHolder ignores the parent Context and viewType and lets the holder
 * inflate toggle_item. The holder builds ToggleItemBinding by hand and fails fast, with the
 * missing view's resource name, when the image view is absent.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseAdapter2
import app.concurrent.StringDecoder
import app.databinding.ToggleItemBinding
import com.seldetix.noaa.R

class ToggleImageAdapter(
    sectionId: Int
) : BaseAdapter2<Boolean, RecyclerView.ViewHolder>(sectionId) {

    override fun createViewHolder(parent: Context, container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ToggleImageViewHolder(container)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Boolean?) {
        val vh = holder as ToggleImageViewHolder
        // A null item counts as off, so it shows the outline star.
        val isOn = item ?: false
        // Both branches set an image, so a recycled holder never keeps the previous item's star.
        if (isOn) vh.binding.image.setImageResource(R.drawable.full_star_24dp)
        else vh.binding.image.setImageResource(R.drawable.star_shell_24dp)

    }

    class ToggleImageViewHolder private constructor(val binding: ToggleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Inflation and the check run inside run, so the binding is ready before the superclass
         * constructor receives binding.root.
         */
        constructor(group: ViewGroup) : this(kotlin.run {
            val view = LayoutInflater.from(group.context).inflate(R.layout.toggle_item, group, false)
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image)
            if (image == null) {
                val resourceName = view.resources.getResourceName(R.id.image)
                throw NullPointerException(StringDecoder.decode("", "") + resourceName)
            }
            // The root is cast to FrameLayout; any other root type in toggle_item throws
            // ClassCastException.
            ToggleItemBinding(view as FrameLayout, image)
        })
    }
}
