/*
 * Draws a centred row of filled dots, one per page, with the current page's dot in the selected
 * colour and the others in the unselected colour. Colours and radius come from XML attributes, and
 * the two setters store state and request a redraw.
 */
package com.seldetix.noaa.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.window.dp
import com.seldetix.noaa.R

class IndicatorView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {
        private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var pageCount: Int = 0
        private var currentItem: Int = 0

        private var unselectedColor: Int = Color.GRAY
        private var selectedColor: Int = Color.WHITE
        private var radius: Float = 0f

        init {
            context.obtainStyledAttributes(attrs, R.styleable.smallIndicatorStyle).apply {
                selectedColor = getColor(R.styleable.smallIndicatorStyle_selectedColor, Color.WHITE)
                unselectedColor = getColor(R.styleable.smallIndicatorStyle_unselectedColor, Color.GRAY)
                // The default radius is half of 6 dp, giving a dot 6 dp across.
                radius = getDimension(R.styleable.smallIndicatorStyle_indicatorRadius, 6.dp() / 2)
                recycle()
            }
            paint.style = Paint.Style.FILL
            paint.color = selectedColor
        }

        fun getCurrentPosition(): Int {
            return currentItem
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val dotSpace = (radius * 2 + 20)
            // Example with width 200, no padding, radius 6 and three pages: content is 3*12 + 2*20
            // = 76, the first centre is (200 - 76)/2 + 6 = 68, and later centres step by 32 to 100
            // and 132.
            val contentLength =
                paddingLeft + paddingRight + pageCount * (2 * radius) + (pageCount - 1) * 20
            val offsetX = ((width - contentLength) / 2) + radius + paddingLeft
            for (index in 0 until pageCount) {
                paint.color = if (index == currentItem) selectedColor else unselectedColor
                canvas.drawCircle(offsetX + dotSpace * index, height / 2f, radius, paint)
            }
        }

        fun setIndicatorCount(count: Int) {
            pageCount = count
            // The selection is clamped to the last page, and with count 0 it becomes -1, so no dot
            // is selected. A single page or none hides the view.
            if (currentItem >= count) {
                currentItem = count - 1
            }
            visibility = if (count <= 1) GONE else VISIBLE
            invalidate()
        }

        fun setCurrentItem(position: Int) {
            currentItem = position
            invalidate()
        }
    }
