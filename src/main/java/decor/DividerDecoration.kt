/*
 * Draws horizontal dividers between RecyclerView rows. getItemOffsets reserves dividerHeight
 * pixels above every item whose adapter position is at least startPosition. onDraw paints a
 * rectangle of that height into the reserved gap above each such visible child. leftInset and
 * rightInset shorten the painted bar but do not change the reserved space.
 */
package decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(
    val context: Context,
    val dividerHeight: Int,
    color: Int,
) : RecyclerView.ItemDecoration() {
    private val showLastDivider = false
    /**
     * With 1, position 0 gets no divider above it, and children reporting RecyclerView.NO_POSITION
     * (-1) are skipped as well.
     */
    private val startPosition: Int = 1
    var leftInset: Int = 0
    var rightInset: Int = 0
    private val paint: Paint = Paint()

    init {
        paint.color = color
    }

    /**
     * With above set, the bar spans view.top - dividerHeight to view.top, the exact gap that
     * getItemOffsets opened.
     */
    private fun drawDivider(c: Canvas, view: View, above: Boolean) {
        val left: Int = view.left + leftInset
        val right: Int = view.right - rightInset
        val top: Int
        val bottom: Int
        if (above) {
            bottom = view.top
            top = bottom - dividerHeight
        } else {
            top = view.bottom
            bottom = top + dividerHeight
        }
        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position >= startPosition) {
            outRect.top = dividerHeight
            if (showLastDivider && position == parent.childCount - 1) {
                outRect.bottom = outRect.top
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount: Int = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position >= startPosition) {
                drawDivider(c, child, true)
                if (showLastDivider && position == parent.childCount - 1) {
                    drawDivider(c, child, false)
                }
            }
        }
    }
}
