/*
 * Draws a horizontal track with a centre dot, split into a left half for progress 0 to 100 and a
 * right half for 100 to 200, with an icon drawable marking the current position. onMeasure fixes
 * the half-track length and loads both icons, and onDraw draws nothing until that has happened
 * with enough room. Below 100 the passed part of the left half is drawn, then the icon, then the
 * rest of the track in the future paint. From 100 on the left half is fully passed and the right
 * half is split the same way.
 */
package com.seldetix.noaa.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.window.dp
import com.seldetix.noaa.R

class RiseSetProgressView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {
        companion object {
            /**
             * The icon is ITEM_SIZE square, and the bars run from TOP_Y to BOTTOM_Y, centred on
             * the icon's middle like the dot.
             */
            val ITEM_SIZE = 32f.dp()
            private val HALF_ITEM_SIZE = ITEM_SIZE / 2
            private val GAP = 2f.dp().toInt()
            private val LINE_HEIGHT = 6f.dp()
            private val TOP_Y = 13f.dp()
            private val BOTTOM_Y = 19f.dp()
            private val CORNER_RADIUS = 3f.dp()

            private val DOT_RADIUS = 2.5f.dp()
            private val DOT_GAP = 3f.dp().toInt()

            private val CIRCLE_CENTER_Y = 16f.dp()
        }

        private var viewWidth = 0f
        private var lineWidth = 0f

        private val passPaint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, R.color.color_FFDC5E)
                strokeWidth = 2.dp()
            }
        }

        private val futurePaint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, R.color._212_233_255_30)
                strokeWidth = 2.dp()
            }
        }

        private var progress: Float = 0f

        private var passDrawable: Drawable? = null
        private var futureDrawable: Drawable? = null

        private var isReady = false

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (!isReady) return
            val actualProgress = progress
            // Progress at or above 100 selects the right half and the future icon;
            // futurePercentage is how far along that half, so 150 gives 50.
            val isFuture = actualProgress >= 100
            val drawable = if (isFuture) futureDrawable else passDrawable
            if (drawable == null) return
            val passPercentage = if (isFuture) 100f else actualProgress
            val futurePercentage = if (isFuture) actualProgress - 100f else 0f
            val circleCenterY = CIRCLE_CENTER_Y
            val dotRadius = DOT_RADIUS
            val dotGap = DOT_GAP
            val gap = GAP
            val itemSize = ITEM_SIZE
            val itemHalfSize = HALF_ITEM_SIZE
            if (!isFuture) {
                val futureX = viewWidth / 2 + dotRadius + dotGap
                val indexPassWidth = passPercentage / 100f * lineWidth // 线图长度
                // The icon's centre lands at HALF_ITEM_SIZE + indexPassWidth, and the passed bar
                // stops a gap before the icon. Example at density 1 and width 360: lineWidth is
                // 158.5, so progress 50 gives indexPassWidth 79.25, a passed bar from 16 to 77.25,
                // the icon at 79.25 to 111.25 and a future bar from 113.25 to 174.5.
                val indicatorX = indexPassWidth - itemHalfSize - gap // 锚点位置
                val indicatorRight = indicatorX + itemHalfSize
                if (indicatorX > 0) {
                    canvas.drawRoundRect(itemHalfSize, TOP_Y, indicatorRight, BOTTOM_Y, CORNER_RADIUS, CORNER_RADIUS, passPaint) // 过去的线
                }
                val indicatorLeft = indicatorRight + gap
                val currentRight = indicatorLeft + itemSize
                drawable.bounds = Rect(
                    indicatorLeft.toInt(),
                    0,
                    currentRight.toInt(),
                    itemSize.toInt(),
                )
                drawable.draw(canvas)
                val indicatorFutureRight = indexPassWidth + itemHalfSize + gap
                val restStart = currentRight + gap
                val restEnd = lineWidth + itemHalfSize
                if (indicatorFutureRight < lineWidth) {
                    canvas.drawRoundRect(restStart, TOP_Y, restEnd, BOTTOM_Y, CORNER_RADIUS, CORNER_RADIUS, futurePaint) // 未来的线
                }
                // The centre dot is drawn in the future paint only while indexPassWidth plus half
                // an icon and a gap stays below lineWidth plus the dot gap and diameter.
                if (indicatorFutureRight < lineWidth + dotGap + dotRadius * 2) {
                    canvas.drawCircle(viewWidth / 2, circleCenterY, dotRadius, futurePaint)
                }

                canvas.drawRoundRect(futureX, TOP_Y, viewWidth - itemHalfSize, BOTTOM_Y, CORNER_RADIUS, CORNER_RADIUS, futurePaint)
            } else {
                canvas.drawRoundRect(itemHalfSize, TOP_Y, itemHalfSize + lineWidth, BOTTOM_Y, CORNER_RADIUS, CORNER_RADIUS, passPaint)
                // The placement matches the left half but starts right of the dot, at viewWidth/2
                // + DOT_RADIUS + DOT_GAP. With the example width, progress 150 puts the icon at
                // 248.75 to 280.75.
                val useProgressLineWidth = futurePercentage / 100f * lineWidth
                val rightProgressLineWidth = useProgressLineWidth - itemHalfSize - gap
                val progressLineLeft = viewWidth / 2 + dotRadius + dotGap
                val progressLineRight = progressLineLeft + rightProgressLineWidth
                if (rightProgressLineWidth > 0) {
                    canvas.drawRoundRect(progressLineLeft, TOP_Y, progressLineRight, BOTTOM_Y, CORNER_RADIUS, CORNER_RADIUS, passPaint)
                }
                val indicatorLeft = progressLineRight + gap
                val indicatorRight = indicatorLeft + itemSize

                drawable.bounds = Rect(
                    indicatorLeft.toInt(),
                    0,
                    (indicatorRight).toInt(),
                    itemSize.toInt(),
                )
                drawable.draw(canvas)
                val restLineLeft = indicatorRight + gap
                val useFutureLineWidth = futurePercentage / 100f * lineWidth // 锚点
                val indicatorFutureRight = useFutureLineWidth + itemHalfSize + gap
                val restLineRight = viewWidth - itemHalfSize

                if (indicatorFutureRight < lineWidth) {
                    canvas.drawRoundRect(restLineLeft, TOP_Y, restLineRight, BOTTOM_Y, CORNER_RADIUS, CORNER_RADIUS, futurePaint)
                }
                // The centre dot turns to the passed paint once the right passed bar comes within
                // the dot radius plus gap of its start.
                if (rightProgressLineWidth > -(dotRadius + dotGap)) {
                    canvas.drawCircle(viewWidth / 2, circleCenterY, dotRadius, passPaint)
                }
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
            val viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
            // This needs more than four icon widths and at least one icon height; otherwise
            // isReady keeps its old value.
            if (viewWidth > ITEM_SIZE * 4 && viewHeight >= ITEM_SIZE) {
                // 1/2 ITEM_SIZE + 1/2 ITEM_SIZE
                lineWidth = (viewWidth - HALF_ITEM_SIZE * 2 - DOT_RADIUS * 2 - DOT_GAP * 2) / 2f
                passDrawable = resources.getDrawable(R.drawable.bg_fish_feed_advice, null)
                futureDrawable = resources.getDrawable(R.drawable.bg_temp_branch, null)
                isReady = true
            }
        }

        fun setProgress(progress: Float) {
            // Progress is clamped to 0..200, and postInvalidate lets this be called off the UI
            // thread.
            this.progress = progress.coerceIn(0f, 200f)
            postInvalidate()
        }
    }
