package app.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.holder.NonMovableViewHolder
import app.ui.adapters.CityListAdapter
import java.util.Collections

/**
 * Touch callback: reorders the rows of the current list and reports the finished gesture to the host;
 * rows held by a NonMovableViewHolder get their flags built from 0.
 */
open class ReorderSwipeCallback() : ItemTouchHelper.Callback() {

    var recyclerView: RecyclerView? = null
    var directionFlags = 0
    var swipeTarget: OnItemDragListener? = null
    var onDragFinished: (() -> Unit)? = null

    val canDrag = true
    val canSwipe = true

    var pendingDrop = false
    var dragFrom = RecyclerView.NO_POSITION
    var pendingSwipe = false

    val touchHelper = ItemTouchHelper(this)

    override fun getMovementFlags(recycler: RecyclerView, vh: RecyclerView.ViewHolder): Int {
        if (vh is NonMovableViewHolder) return makeMovementFlags(0, 0)

        return makeMovementFlags(directionFlags, ItemTouchHelper.LEFT)
    }

    override fun onMove(recycler: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromAdapterPos = vh.bindingAdapterPosition
        val toAdapterPos   = target.bindingAdapterPosition
        if (fromAdapterPos == RecyclerView.NO_POSITION || toAdapterPos == RecyclerView.NO_POSITION) return false
        if (target is NonMovableViewHolder) return false
        if (!pendingDrop) dragFrom = fromAdapterPos
        pendingDrop = true

        return true
    }

    final override fun onMoved(
        recycler: RecyclerView,
        vh: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        super.onMoved(recycler, vh, fromPos, target, toPos, x, y)
        val fromAdapterPos = vh.bindingAdapterPosition
        val toAdapterPos   = target.bindingAdapterPosition
        if (fromAdapterPos != RecyclerView.NO_POSITION && toAdapterPos != RecyclerView.NO_POSITION) {
            (recycler.adapter as? CityListAdapter)?.let { current ->
                if (fromAdapterPos in 0 until current.currentList.size &&
                    toAdapterPos in 0 until current.currentList.size) {
                    val list = current.currentList.toMutableList()
                    Collections.swap(list, fromAdapterPos, toAdapterPos)
                    current.submitList(list)
                }
            }
        }
    }

    override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
        if (vh is NonMovableViewHolder || !canSwipe) {
            recyclerView?.adapter?.notifyItemChanged(vh.bindingAdapterPosition)
            return
        }
        val pos = vh.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        pendingSwipe = true
        // The swiped row is cleared only once its view leaves the list, so the host hears of it here;
        // the row is bound again in case the host keeps the city
        recyclerView?.let { swipeTarget?.onItemSwiped(it, vh) }
        recyclerView?.adapter?.notifyItemChanged(pos)
    }

    final override fun clearView(recycler: RecyclerView, vh: RecyclerView.ViewHolder) {
        super.clearView(recycler, vh)
        val pos = vh.bindingAdapterPosition
        if (pendingDrop) {
            if (dragFrom != RecyclerView.NO_POSITION && pos != RecyclerView.NO_POSITION && dragFrom != pos) {
                swipeTarget?.onItemMoved(recycler, dragFrom, pos)
            }
            dragFrom = RecyclerView.NO_POSITION
            pendingDrop = false
            onDragFinished?.invoke()
        }
        if (pendingSwipe) {
            pendingSwipe = false
        }
    }

    final override fun onChildDraw(c: Canvas, rv: RecyclerView, vh: RecyclerView.ViewHolder, dx: Float, dy: Float, state: Int, isActive: Boolean) {
        super.onChildDraw(c, rv, vh, dx, dy, state, isActive)
    }

    /** Sets what runs when a drag ends. */
    fun setCallback(callback: () -> Unit) {
        onDragFinished = callback
    }

    /** The host's side of the gesture: a row dragged from one position to another, a row swiped away. */
    interface OnItemDragListener {
        fun onItemMoved(rv: RecyclerView, from: Int, to: Int)

        fun onItemSwiped(rv: RecyclerView, holder: RecyclerView.ViewHolder)
    }
}
