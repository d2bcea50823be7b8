package app.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of one fixed row (a card or section in a ConcatAdapter): always one item,
 * bound through [bindViewHolder] with the holder alone.
 */
abstract class BaseSectionAdapter<VH : RecyclerView.ViewHolder>(mode: Int = 0) : BaseAdapter2<Any?, VH>(mode) {

    protected abstract fun bindViewHolder(holder: VH)

    final override fun bindViewHolder(holder: VH, position: Int, item: Any?) {
        bindViewHolder(holder)
    }

    override fun countItems(items: List<Any?>): Int = 1
}
