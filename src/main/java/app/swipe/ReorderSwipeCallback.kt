package app.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ads5.AdListenerAdapter
import app.citylist.CityListIntent.Move
import app.holder.NonMovableViewHolder
import app.home2.HomeActivity2
import app.home2.SwipeTarget
import java.util.Collections

/**
 * Touch callback: reorders the rows of the current list and reports the finished gesture to the host;
 * rows held by a NonMovableViewHolder get their flags built from 0.
 */
open class ReorderSwipeCallback() : ItemTouchHelper.Callback() {

    var recyclerView: RecyclerView? = null
    var directionFlags = 0
    var swipeTarget: SwipeTarget? = null
    var adapterHolder: AdListenerAdapter? = null

    val canDrag = true
    val canSwipe = true

    var pendingDrop = false
    var pendingSwipe = false

    val touchHelper = ItemTouchHelper(this)

    override fun getMovementFlags(recycler: RecyclerView, vh: RecyclerView.ViewHolder): Int {
        if (vh is NonMovableViewHolder) return ItemTouchHelper.Callback.e(0)

        return ItemTouchHelper.Callback.e(directionFlags)
    }

    override fun onMove(recycler: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromAdapterPos = vh.bindingAdapterPosition
        val toAdapterPos   = target.bindingAdapterPosition
        if (fromAdapterPos == RecyclerView.NO_POSITION || toAdapterPos == RecyclerView.NO_POSITION) return false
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
            adapterHolder?.let { holder ->
                val current = (holder.owner as HomeActivity2).adapter.value
                if (fromAdapterPos in 0 until current.items().size ||
                    toAdapterPos in 0 until current.items().size) {
                    val list = current.items().toMutableList()
                    Collections.swap(list, fromAdapterPos, toAdapterPos)
                    current.submitItems(list)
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
    }

    final override fun clearView(recycler: RecyclerView, vh: RecyclerView.ViewHolder) {
        super.clearView(recycler, vh)
        val pos = vh.bindingAdapterPosition
        if (pendingDrop) {
            pendingDrop = false
        }
        if (pendingSwipe) {
            swipeTarget?.let { target ->
                val host = target.host
                host.orderChanged = true
                host.cityListViewModel().dispatch(Move(host.reorderKey, pos))
            }
            pendingSwipe = false
        }
    }

    final override fun onChildDraw(c: Canvas, rv: RecyclerView, vh: RecyclerView.ViewHolder, dx: Float, dy: Float, state: Int, isActive: Boolean) {
        super.onChildDraw(c, rv, vh, dx, dy, state, isActive)
    }
}
