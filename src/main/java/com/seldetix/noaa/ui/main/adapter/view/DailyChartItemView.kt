/*
 * Draws one day's slice of a two-curve chart: a gradient-filled area between a lower and an upper
 * curve, both curves as stroked lines, and a ringed dot with a text label at the middle of each
 * curve. setData scales the item's values into y positions between minValue and maxValue over the
 * view height and stores them in a reusable ChartDrawState. onDraw then rebuilds three paths from
 * that state through buildPath and paints them. If setData arrives before the view has been
 * measured, the item is held and onMeasure applies it again.
 */
package com.seldetix.noaa.ui.main.adapter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import app.adapter.DailyChartItem
import app.window.ViewUtils

class DailyChartItemView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * Holds the paints, the colors last applied to them (to detect changes), three Path objects
     * reused on every draw, and the anchor points: left points sit at x = 0, right points at x =
     * width, and lowerPoint/upperPoint at the horizontal center.
     */
    private class ChartDrawState(
        val gradientPaint: Paint,
        val lowerLinePaint: Paint,
        val upperLinePaint: Paint,
        val lowerDotPaint: Paint,
        val upperDotPaint: Paint,
        val dotOutlinePaint: Paint,
        val labelPaint: TextPaint,
        var lowerColor: Int,
        var upperColor: Int,

        var gradientStartColor: Int,
        var gradientEndColor: Int,

        val combinedPath: Path,
        val lowerPath: Path,
        val upperPath: Path,

        val leftLowerPoint: PointF,
        val leftUpperPoint: PointF,
        val rightLowerPoint: PointF,
        val rightUpperPoint: PointF,

        val lowerPoint: PointF,
        val upperPoint: PointF,

        val lowerLabelPoint: PointF,
        val upperLabelPoint: PointF,
    ) {
        /**
         * When false, both curves begin at their center point instead of the left edge;
         * hasEndPoint does the same for the right edge.
         */
        var hasStartPoint = false
        var hasEndPoint = false

        /**
         * The measured label widths are used to center each label horizontally on its dot.
         */
        var lowerLabel = ""
        var lowerLabelWidth = 0.0f
        var upperLabel = ""
        var upperLabelWidth = 0.0f
    }

    private companion object {
        /**
         * Offsets are converted from dp to pixels once: lower labels sit this far above their dot,
         * upper labels labelOffsetDown below theirs.
         */
        internal val labelOffsetUp = ViewUtils.dpToPixels(12.0f)
        internal val labelOffsetDown = ViewUtils.dpToPixels(22.0f)

        // mode 1: lower line, 2: upper line, 3: closed area between both lines
        internal fun buildPath(state: ChartDrawState, path: Path, mode: Int) {
            // Paths are reused between draws, so they must be cleared or old segments would pile
            // up.
            path.reset()
            var closingPoint: PointF? = null
            // With both edge points the quad uses the center point as control, so the curve bends
            // toward it. Without an end point the control equals the start, giving a straight run
            // to the center. closingPoint remembers where the lower curve began so mode 3 can
            // close the area there.
            if (mode == 1 || mode == 3) {
                val hasStartPoint = state.hasStartPoint
                val rightLowerPoint = state.rightLowerPoint
                val lowerLine = state.lowerPoint
                if (hasStartPoint) {
                    val leftLowerPoint = state.leftLowerPoint
                    path.moveTo(leftLowerPoint.x, leftLowerPoint.y)
                    if (state.hasEndPoint) {
                        path.quadTo(lowerLine.x, lowerLine.y, rightLowerPoint.x, rightLowerPoint.y)
                    } else {
                        path.quadTo(leftLowerPoint.x, leftLowerPoint.y, lowerLine.x, lowerLine.y)
                    }
                    closingPoint = leftLowerPoint
                } else {
                    path.moveTo(lowerLine.x, lowerLine.y)
                    if (state.hasEndPoint) {
                        path.quadTo(lowerLine.x, lowerLine.y, rightLowerPoint.x, rightLowerPoint.y)
                    }
                    closingPoint = lowerLine
                }
            }

            // In area mode a straight edge joins the end of the lower curve to the right end of
            // the upper curve, or to the upper center point when there is no right edge.
            if (mode == 3) {
                val rightUpperPoint = state.rightUpperPoint
                val upperLine = state.upperPoint
                val upperX: Float
                val upperY: Float
                if (state.hasEndPoint) {
                    upperX = rightUpperPoint.x
                    upperY = rightUpperPoint.y
                } else {
                    upperX = upperLine.x
                    upperY = upperLine.y
                }
                path.lineTo(upperX, upperY)
            }

            // The upper curve is traced right to left so that, in area mode, the outline continues
            // back toward the left edge. Only mode 2 starts a new contour with moveTo. With
            // neither edge point, mode 2 produces only a moveTo and draws nothing.
            if (mode == 2 || mode == 3) {
                val leftUpperPoint = state.leftUpperPoint
                val upperLine = state.upperPoint
                if (state.hasEndPoint) {
                    val rightUpperPoint = state.rightUpperPoint
                    if (mode == 2) {
                        path.moveTo(rightUpperPoint.x, rightUpperPoint.y)
                    }
                    if (state.hasStartPoint) {
                        path.quadTo(upperLine.x, upperLine.y, leftUpperPoint.x, leftUpperPoint.y)
                    } else {
                        path.quadTo(rightUpperPoint.x, rightUpperPoint.y, upperLine.x, upperLine.y)
                    }
                } else {
                    if (mode == 2) {
                        path.moveTo(upperLine.x, upperLine.y)
                    }
                    if (state.hasStartPoint) {
                        path.quadTo(upperLine.x, upperLine.y, leftUpperPoint.x, leftUpperPoint.y)
                    }
                }
            }

            // Returns to the lower curve's starting point so the filled outline is closed.
            if (mode == 3) {
                closingPoint?.also {
                    path.lineTo(it.x, it.y)
                }
            }
        }
    }

    /**
     * Stay null until the first onMeasure; setData cannot place points without them.
     */
    private var measuredWidth: Int? = null
    private var measuredHeight: Int? = null
    /**
     * Holds an item only while the size is still unknown; it is cleared once applied.
     */
    private var data: DailyChartItem? = null

    private var drawState: ChartDrawState? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These are the sizes from the measure specs, not the final measured size chosen by the
        // parent.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Replays an item that setData had to defer.
        data?.also { setData(it) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setData has run with a known size.
        val state = drawState ?: return

        val path = state.combinedPath
        // Drawn first so the lines, dots and labels paint over the fill.
        buildPath(state, path, 3)
        canvas.drawPath(path, state.gradientPaint)

        buildPath(state, state.lowerPath, 1)
        canvas.drawPath(state.lowerPath, state.lowerLinePaint)
        buildPath(state, state.upperPath, 2)
        canvas.drawPath(state.upperPath, state.upperLinePaint)

        val lowerPoint = state.lowerPoint
        var dotY: Float
        // With both edge points, the dot goes on the quadratic curve at its midpoint (0.25·start +
        // 0.5·control + 0.25·end), so it sits on the line rather than at the control point. For
        // example, left y 100, center 60 and right 80 give 25 + 30 + 20 = 75.
        if (state.hasStartPoint && state.hasEndPoint) {
            dotY = state.leftLowerPoint.y * 0.25F + lowerPoint.y * 0.5F +
                    state.rightLowerPoint.y * 0.25F
        } else {
            dotY = lowerPoint.y
        }
        // A 5dp colored disc under a 3dp white disc gives the dot a ring look.
        canvas.drawCircle(lowerPoint.x, dotY, ViewUtils.dpToPixels(5.0f),
            state.lowerDotPaint)
        canvas.drawCircle(lowerPoint.x, dotY, ViewUtils.dpToPixels(3.0f),
            state.dotOutlinePaint)
        // The x comes from the centered label point, but the y is recomputed from dotY so the
        // label follows the dot rather than the raw center point.
        canvas.drawText(state.lowerLabel, state.lowerLabelPoint.x,
            dotY - labelOffsetUp, state.labelPaint)

        val upperPoint = state.upperPoint
        if (state.hasStartPoint && state.hasEndPoint) {
            dotY = state.leftUpperPoint.y * 0.25F + upperPoint.y * 0.5F +
                    state.rightUpperPoint.y * 0.25F
        } else {
            dotY = upperPoint.y
        }
        canvas.drawCircle(upperPoint.x, dotY, ViewUtils.dpToPixels(5.0f),
            state.upperDotPaint)
        canvas.drawCircle(upperPoint.x, dotY, ViewUtils.dpToPixels(3.0f),
            state.dotOutlinePaint)
        // The upper label is placed below its dot, mirroring the lower label above.
        canvas.drawText(state.upperLabel, state.upperLabelPoint.x,
            dotY + labelOffsetDown, state.labelPaint)
    }

    fun setData(newData: DailyChartItem) {
        data = newData
        val width = measuredWidth ?: return // Try again later
        val height = measuredHeight ?: return
        data = null

        // The first call builds every paint. Later calls only update a paint when its new color
        // differs from the cached one.
        var state = drawState
        if (state == null) {
            val paint = Paint().apply {
                isAntiAlias = true
                // Vertical gradient from sunsetHour at 30% of the height to dayIndex at 80%,
                // clamped beyond those bounds.
                shader = LinearGradient(
                    0.0F, height.toFloat() * 0.3F, 0.0F, height.toFloat() * 0.8F,
                    newData.sunsetHour, newData.dayIndex,
                    Shader.TileMode.CLAMP
                )
            }

            val lowerPaint = Paint().apply {
                isAntiAlias = true
                color = newData.humidity
                strokeWidth = ViewUtils.dpToPixels(2.0f)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
            }

            val upperPaint = Paint().apply {
                isAntiAlias = true
                color = newData.sunriseHour
                strokeWidth = ViewUtils.dpToPixels(2.0f)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
            }

            val lowerDotPaint = Paint().apply {
                isAntiAlias = true
                color = newData.humidity
                style = Paint.Style.FILL
            }

            val upperDotPaint = Paint().apply {
                isAntiAlias = true
                color = newData.sunriseHour
                style = Paint.Style.FILL
            }

            val dotOutlinePaint = Paint().apply {
                isAntiAlias = true
                color = Color.WHITE
                style = Paint.Style.FILL
            }

            val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or
                    Paint.SUBPIXEL_TEXT_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
                isAntiAlias = true
                color = Color.WHITE
                textSize = ViewUtils.dpToPixels(14.0f)
                isFakeBoldText = true
            }

            // Paths and points start empty or zeroed; the positions are filled in below.
            state = ChartDrawState(paint, lowerPaint, upperPaint, lowerDotPaint, upperDotPaint,
                dotOutlinePaint, labelPaint, newData.humidity, newData.sunriseHour,
                newData.sunsetHour, newData.dayIndex, Path(), Path(), Path(), PointF(0.0F, 0.0F),
                PointF(0.0F, 0.0F), PointF(0.0F, 0.0F), PointF(0.0F, 0.0F), PointF(0.0F, 0.0F),
                PointF(0.0F, 0.0F), PointF(0.0F, 0.0F),  PointF(0.0F, 0.0F))
            drawState = state
        } else {
            if (
                state.gradientStartColor != newData.sunsetHour ||
                state.gradientEndColor != newData.dayIndex
            ) {
                // The replacement gradient spans the full height, from dayIndex at the bottom edge
                // to sunsetHour at the top.
                state.gradientPaint.shader = LinearGradient(
                    0.0F, height.toFloat(), 0.0F, 0.0F,
                    newData.dayIndex, newData.sunsetHour,
                    Shader.TileMode.CLAMP
                )
                state.gradientStartColor = newData.sunsetHour
                state.gradientEndColor = newData.dayIndex
            }

            if (state.lowerColor != newData.humidity) {
                state.lowerLinePaint.color = newData.humidity
                state.lowerDotPaint.color = newData.humidity
                state.lowerColor = newData.humidity
            }

            if (state.upperColor != newData.sunriseHour) {
                state.upperLinePaint.color = newData.sunriseHour
                state.upperDotPaint.color = newData.sunriseHour
                state.upperColor = newData.sunriseHour
            }
        }

        // Each value is normalized as (v − min) / (max − min), then y = (1 − p)·height, so
        // maxValue maps to the top. For example, with min 0, max 100, value 75 and height 200: p =
        // 0.75 and y = 50.
        newData.high?.also {
            val highPercentage =
                ((it - newData.minValue) / (newData.maxValue - newData.minValue)).toFloat()
            state.hasStartPoint = true
            state.leftLowerPoint.set(
                0.0F, (1 - highPercentage) * height
            )
        } ?: run {
            state.hasStartPoint = false
        }

        // feelsHigh is handled after high and also writes hasStartPoint, so its presence decides
        // the final flag.
        newData.feelsHigh?.also {
            val highPercentage =
                ((it - newData.minValue) / (newData.maxValue - newData.minValue)).toFloat()
            state.hasStartPoint = true
            state.leftUpperPoint.set(
                0.0F, (1 - highPercentage) * height
            )
        } ?: run {
            state.hasStartPoint = false
        }

        // low and feelsLow fill the right-edge points at x = width; feelsLow, handled last,
        // decides hasEndPoint.
        newData.low?.also {
            val lowPercentage =
                ((it - newData.minValue) / (newData.maxValue - newData.minValue)).toFloat()
            state.hasEndPoint = true
            state.rightLowerPoint.set(
                width.toFloat(), (1 - lowPercentage) * height
            )
        } ?: run {
            state.hasEndPoint = false
        }

        newData.feelsLow?.also {
            val lowPercentage =
                ((it - newData.minValue) / (newData.maxValue - newData.minValue)).toFloat()
            state.hasEndPoint = true
            state.rightUpperPoint.set(
                width.toFloat(), (1 - lowPercentage) * height
            )
        } ?: run {
            state.hasEndPoint = false
        }

        // precipitation sets the lower curve's center point and pressure the upper one. Both sit
        // at x = width / 2.
        val lowerPercentage =
            ((newData.precipitation - newData.minValue) / (newData.maxValue - newData.minValue)).toFloat()
        val pointX = width / 2.0F
        val pointY = (1 - lowerPercentage) * height.toFloat()
        state.lowerPoint.set(pointX, pointY)

        val upperPercentage =
            ((newData.pressure - newData.minValue) / (newData.maxValue - newData.minValue)).toFloat()
        val upperPointX = width / 2.0F
        val upperPointY = (1 - upperPercentage) * height.toFloat()
        state.upperPoint.set(upperPointX, upperPointY)

        val paint = state.labelPaint
        state.lowerLabel = newData.description
        state.lowerLabelWidth = paint.measureText(newData.description)
        // Centering subtracts half the text width. For example, a view 300 wide with a 40-pixel
        // label gives x = 150 − 20 = 130.
        state.lowerLabelPoint.set(
            pointX - state.lowerLabelWidth / 2,
            pointY - labelOffsetUp
        )

        state.upperLabel = newData.wind
        state.upperLabelWidth = paint.measureText(newData.wind)
        state.upperLabelPoint.set(
            upperPointX - state.upperLabelWidth / 2,
            upperPointY + labelOffsetDown
        )

        // postInvalidate schedules a redraw and can be called from a thread other than the UI
        // thread.
        postInvalidate()
    }
}
