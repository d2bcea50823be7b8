/*
 * Draws one indicator per Boolean item. The item at selectedPosition shows a tinted icon, and
 * every other item shows a frame whose selected state follows the item's value. Both tint colors
 * are resolved once from the application context when the adapter is constructed.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.base.BaseAdapter2
import com.seldetix.noaa.MyApplication
import androidx.core.content.ContextCompat
import databinding.SelectionItemBinding
import androidx.core.graphics.drawable.DrawableCompat

class SelectionAdapter : BaseAdapter2<Boolean, SelectionAdapter.SelectionViewHolder>() {
    /**
     * -1 matches no position, so every item shows the frame until a position is set. A new value
     * redraws only the positions that get rebound, so both the old and the new position need a
     * rebind to switch views.
     */
    var selectedPosition: Int = -1

    val selectedColor: Int
    val unselectedColor: Int

    /**
     * The colors are looked up once here rather than on every bind.
     */
    init {
        selectedColor =
            ContextCompat.getColor(
                MyApplication.appContext,
                2131100555
            )
        unselectedColor =
            ContextCompat.getColor(
                MyApplication.appContext,
                2131100560
            )
    }

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SelectionViewHolder {
        return SelectionViewHolder(parent)
    }

    override fun bindViewHolder(holder: SelectionViewHolder, position: Int, item: Boolean?) {
        if (position == selectedPosition) {
            val binding = holder.binding
            binding.icon.visibility = View.VISIBLE
            binding.frame.visibility = View.GONE
            // The tint is applied to the icon's current drawable: an item of true gives
            // selectedColor, while false or null gives unselectedColor.
            val drawable: Drawable = binding.icon.drawable
            DrawableCompat.setTint(
                drawable,
                if (item == true) selectedColor else unselectedColor
            )
            binding.icon.setImageDrawable(drawable)
        } else {
            val binding = holder.binding
            binding.icon.visibility = View.GONE
            binding.frame.visibility = View.VISIBLE
            // A null item counts as not selected, the same as false.
            binding.frame.isSelected = item == true
        }
    }

    class SelectionViewHolder private constructor(val binding: SelectionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(inflateBinding(parent))

        companion object {
            private fun inflateBinding(parent: ViewGroup): SelectionItemBinding =
                SelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }
}
