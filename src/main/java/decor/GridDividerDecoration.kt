/*
 * Draws horizontal dividers between the rows of a two-column RecyclerView grid. getItemOffsets
 * reserves dividerHeight pixels above every item past the first row. onDraw fills that gap above
 * each visible child at those positions, applying leftInset only to the first column and
 * rightInset only to the last.
 */
package decor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.findcity.FindCityActivity2

class GridDividerDecoration(
    activity: FindCityActivity2,
    color: Int,
) :
    RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()
    var leftInset: Int = 0
    var rightInset: Int = 0
    private val columnCount: Int = 2
    private val dividerHeight = 1

    init {

        paint.color = color
    }


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // With columnCount 2, positions 0 and 1 form the first row, so position 2 is the first to
        // get space above.
        if (position > columnCount - 1) {
            outRect.top = dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val currentPosition = parent.getChildAdapterPosition(child)
            if (currentPosition > columnCount - 1) {
                // The column comes from position modulo columnCount. Position 4 gives 0, the start
                // column, and position 5 gives 1, the last column.
                val isStartColumn = currentPosition % columnCount == 0
                val isLastColumn = currentPosition % columnCount == columnCount - 1
                val left = if (isStartColumn) child.left + leftInset else child.left
                val right = if (isLastColumn) child.right - rightInset else child.right
                val top = child.top
                c.drawRect(
                    left.toFloat(),
                    (top - dividerHeight).toFloat(),
                    right.toFloat(),
                    top.toFloat(),
                    paint
                )
            }
        }
    }
}
