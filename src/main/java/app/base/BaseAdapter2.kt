package app.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter base of the app's RecyclerViews: holds the item list, hands each row to
 * [createViewHolder] / [bindViewHolder] and reports row taps to [itemClickListener].
 */
abstract class BaseAdapter2<T, VH : RecyclerView.ViewHolder>(mode: Int = 0) : RecyclerView.Adapter<VH>() {

    open var items: List<T> = emptyList()

    var itemClickListener: OnItemClickListener? = null

    private var recyclerView: RecyclerView? = null

    /** True while [bindViewHolder] fills a row: a change it makes to a row's views is no user's. */
    var isBinding = false
        private set

    /** Context of the RecyclerView the adapter is attached to. */
    val context: Context
        get() = recyclerView!!.context

    protected abstract fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH

    protected abstract fun bindViewHolder(holder: VH, position: Int, item: T?)

    protected open fun countItems(items: List<T>): Int = items.size

    fun getItemOrNull(position: Int): T? = items.getOrNull(position)

    open fun submitList(list: List<T>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = countItems(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = createViewHolder(parent.context, parent, viewType)
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClickListener?.onItemClick(this, view, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        isBinding = true
        bindViewHolder(holder, position, getItemOrNull(position))
        isBinding = false
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int)
    }
}
