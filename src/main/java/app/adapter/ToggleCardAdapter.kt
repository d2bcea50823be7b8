/*
 * A single section card that shows or hides its views from enabled and showAction. When disabled,
 * both warnBtn and warnCards are hidden. When enabled, warnBtn stays hidden and warnCards appears
 * only if showAction is set, and both warnCards and add1 then call onAction when clicked. enabled
 * is read only when the card is bound, so a change shows after the next rebind.
 */
package app.adapter

import app.base.BaseSectionAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.window.onClick
import com.seldetix.noaa.R
import databinding.ToggleCardBinding

class ToggleCardAdapter(
    itemType: Int,
    val showAction: Boolean,
    val onAction: () -> Unit
) : BaseSectionAdapter<ToggleCardAdapter.ToggleCardViewHolder>() {
    var enabled = false

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): ToggleCardViewHolder
    {
        return ToggleCardViewHolder(parent)
    }

    override fun bindViewHolder(holder: ToggleCardViewHolder)
    {
        with(holder.binding) {
            // Returning here skips setting the click listeners, so a disabled bind leaves any
            // listeners set by an earlier bind in place.
            if (!enabled) {
                warnBtn.visibility = View.GONE
                warnCards.visibility = View.GONE
                return
            }

            warnBtn.visibility = View.GONE

            if (showAction) {
                warnCards.visibility = View.VISIBLE
                warnCards.onClick {
                    onAction.invoke()
                }
                // add1 gets its listener only in this branch, when the card is enabled and
                // showAction is true.
                add1.onClick {
                    onAction.invoke()
                }
            } else {
                warnCards.visibility = View.GONE
            }
        }
    }

    class ToggleCardViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.toggle_card, parent, false)) {
        val binding = ToggleCardBinding.bind(itemView)
    }
}
