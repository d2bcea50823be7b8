package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.OptionHandler
import app.concurrent.StringDecoder
import base.BaseAdapter2
import com.seldetix.noaa.MyApplication
import compat.ContextColorCompat
import databinding.SelectionItemBinding
import graphics.DrawableTint

class SelectionAdapter : BaseAdapter2<Boolean?, SelectionItemBinding, SelectionAdapter.SelectionViewHolder>() {
    var selectedPosition: Int = -1

    val selectedColor: Int
    val unselectedColor: Int

    init {
        selectedColor =
            ContextColorCompat.getColor(
                MyApplication.appContext,
                2131100555
            )
        unselectedColor =
            ContextColorCompat.getColor(
                MyApplication.appContext,
                2131100560
            )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SelectionViewHolder {
        return SelectionViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int, item: Boolean?) {
        if (position == selectedPosition) {
            val binding = holder.binding
            binding.icon.visibility = View.VISIBLE
            binding.frame.visibility = View.GONE
            val drawable: Drawable = binding.icon.drawable
            DrawableTint.Impl.setTint(
                drawable,
                if (item == true) selectedColor else unselectedColor
            )
            binding.icon.setImageDrawable(drawable)
        } else {
            val binding = holder.binding
            binding.icon.visibility = View.GONE
            binding.frame.visibility = View.VISIBLE
            binding.frame.isSelected = item == true
        }
    }

    class SelectionViewHolder private constructor(val binding: SelectionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(inflateBinding(parent))

        companion object {
            private fun inflateBinding(parent: ViewGroup): SelectionItemBinding {
                val rootView = OptionHandler.inflateView(
                    parent, 2131558863, parent,
                    false
                )
                val frame = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131362619)
                if (frame == null) {
                    val missingId = rootView.resources.getResourceName(2131362619)
                    throw NullPointerException(StringDecoder.decode("", "") + missingId)
                }
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362951)
                if (icon == null) {
                    val missingId = rootView.resources.getResourceName(2131362951)
                    throw NullPointerException(StringDecoder.decode("", "") + missingId)
                }
                return SelectionItemBinding(rootView as FrameLayout, frame, icon)
            }
        }
    }
}
