/*
 * Draws one hourly slice of a temperature chart: a curve from the left edge through the slice's
 * own point to the right edge, a gradient-filled area under it, a vertical guide, a dot and a text
 * label. setData maps the item's temperatures to pixel coordinates within the item's tempMin to
 * tempMax range and stores them in a ChartState, which onDraw only reads. setData needs the view's
 * size, so until onMeasure has recorded it, the item is held in data and replayed from onMeasure.
 * Paints, paths and points are allocated once on the first data and then changed in place, so
 * onDraw creates no Paint, Path or PointF objects.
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
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import app.adapter.HourlyChartItem
import androidx.core.content.ContextCompat
import app.window.dpToPx

class HourlyChartItemView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    /**
     * Stays null until the first setData that runs with a known size; while it is null, onDraw
     * draws nothing.
     */
    private var chartState: ChartState? = null

    /**
     * Both stay null until onMeasure has run, and that makes setData defer its work.
     */
    private var measuredWidth: Int? = null
    private var measuredHeight: Int? = null

    // Data received before the view was measured; applied in onMeasure.
    private var data: HourlyChartItem? = null

    companion object {
        // Vertical distance between the value point and the label baseline.
        private val labelOffsetY = dpToPx(12f)

        // Builds the curve through the edge points and the mid point; when
        // isOutlinePath is set, the path is closed down to the bottom edge.
        private fun buildPath(state: ChartState, targetPath: Path, isOutlinePath: Boolean) {
            // Reset first because the same Path objects from ChartState are rebuilt on every draw.
            targetPath.reset()

            val hasLeadCurve = state.hasLeadCurve
            val hasTrailCurve = state.hasTrailCurve

            val highPoint = state.highPoint
            val highEndPoint = state.highEndPoint
            val midPoint = state.midPoint
            val lowPoint = state.lowPoint
            val lowEndPoint = state.lowEndPoint

            var originPoint: PointF

            // Four shapes result. With both neighbours there is one curve from x=0 to the right
            // edge, bending toward midPoint. With only the lead there is a straight segment ending
            // at the centre, because the control point equals the start. With only the trail there
            // is a straight segment starting at the centre. With neither there is just a moveTo.
            if (hasLeadCurve) {
                targetPath.moveTo(highPoint.x, highPoint.y)
                if (hasTrailCurve) {
                    targetPath.quadTo(midPoint.x, midPoint.y, highEndPoint.x, highEndPoint.y)
                } else {
                    targetPath.quadTo(highPoint.x, highPoint.y, midPoint.x, midPoint.y)
                }
                // The curve's starting point, kept so the outline can close back to it.
                originPoint = highPoint
            } else {
                targetPath.moveTo(midPoint.x, midPoint.y)
                if (hasTrailCurve) {
                    targetPath.quadTo(midPoint.x, midPoint.y, highEndPoint.x, highEndPoint.y)
                }
                originPoint = midPoint
            }

            // lowPoint is (width, height) and lowEndPoint is (0, height), so the shape drops to
            // the bottom edge, and a missing side is cut off at width/2. Example: width 100,
            // height 200, lead only gives curve (0,yh)→(50,ym), then (50,200), (0,200) and back to
            // (0,yh).
            if (isOutlinePath) {
                targetPath.lineTo(if (hasTrailCurve) lowPoint.x else lowPoint.x / 2, lowPoint.y)
                targetPath.lineTo(if (hasLeadCurve) lowEndPoint.x else lowPoint.x / 2, lowEndPoint.y)
                targetPath.lineTo(originPoint.x, originPoint.y)
            }
        }
    }

    @Suppress("SameParameterValue")
    override fun onDraw(canvas: Canvas): Unit = super.onDraw(canvas).let {
        // Because let is inline, this return leaves onDraw itself.
        val state = chartState ?: return

        // The closed shape is drawn first with linePaint, whose default fill style and vertical
        // gradient paint the area under the curve. The open curve is then stroked over it with
        // fillPaint, so the stroke stays on top.
        val outlinePath = state.linePath
        buildPath(state, outlinePath, true)
        canvas.drawPath(outlinePath, state.linePaint)

        val backgroundPath = state.fillPath
        buildPath(state, backgroundPath, false)
        canvas.drawPath(backgroundPath, state.fillPaint)

        // Example for the t=0.5 formula: highPoint.y 40, midPoint.y 20 and highEndPoint.y 60 give
        // 10 + 10 + 15 = 35. That curve point's x is also width/2, so the dot lands on the drawn
        // curve.
        val hasLeadCurve = state.hasLeadCurve
        val hasTrailCurve = state.hasTrailCurve
        val midPoint = state.midPoint

        // With both curves present, the indicator sits on the curve at its middle (t = 0.5).
        val lineIndicatorY = if (hasLeadCurve && hasTrailCurve) {
            (state.highPoint.y * 0.25f) + (midPoint.y * 0.5f) + (state.highEndPoint.y * 0.25f)
        } else {
            // With one side missing, the drawn segment ends or starts exactly at midPoint.
            midPoint.y
        }

        // The guide runs down from the dot to lowEndPoint.y, the view height at the time
        // ChartState was created.
        canvas.drawLine(
            midPoint.x,
            lineIndicatorY,
            midPoint.x,
            state.lowEndPoint.y,
            state.guidePaint
        )

        canvas.drawCircle(midPoint.x, lineIndicatorY, dpToPx(5f), state.pointPaint)
        // The 3dp white circle over the 5dp coloured one leaves a coloured ring.
        canvas.drawCircle(midPoint.x, lineIndicatorY, dpToPx(3f), state.pointCenterPaint)

        val indicatorLabelWidth = state.labelWidth
        val indicatorLabelHeight = labelOffsetY

        // drawText takes the left edge and the baseline, so half the measured width is subtracted
        // to centre the label over the dot. The baseline sits labelOffsetY above the dot.
        val indicatorLabelX = (midPoint.x - indicatorLabelWidth / 2)
        val indicatorLabelY = lineIndicatorY - indicatorLabelHeight

        val labelPoint = state.labelPoint
        labelPoint.set(indicatorLabelX, indicatorLabelY)

        canvas.drawText(
            state.label,
            labelPoint.x,
            labelPoint.y,
            state.textPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): Unit =
        super.onMeasure(widthMeasureSpec, heightMeasureSpec).let {
            // getSize ignores the spec mode, so these are the sizes the parent offered, not this
            // view's resolved dimensions.
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

            // Replays an item that arrived before the first measure; setData clears data again
            // once it is applied.
            data?.let { setData(it) }
        }

    /**
     * Stores the item and returns early while no size is known. Otherwise it consumes the item,
     * recomputes all geometry and schedules a redraw.
     */
    fun setData(info: HourlyChartItem) {
        data = info

        val viewWidth = measuredWidth ?: return
        val viewHeight = measuredHeight ?: return

        // Cleared once the size is known, so a later onMeasure does not apply the same item again.
        data = null

        val currentState = chartState
        val newState = if (currentState == null) {
            val linePaint = Paint().also { p ->
                p.isAntiAlias = true
                // Vertical gradient from subTemperatureColor at the bottom (y = height) to
                // temperatureColor at the top, clamped outside that span.
                p.shader = LinearGradient(
                    0f,
                    viewHeight.toFloat(),
                    0f,
                    0f,
                    info.subTemperatureColor,
                    info.temperatureColor,
                    Shader.TileMode.CLAMP
                )
            }
            // This paint strokes the open curve at 2dp in the item's temperature colour.
            val fillPaint = Paint().also { p ->
                p.isAntiAlias = true
                p.color = info.temperatureColor
                p.strokeWidth = dpToPx(2f)
                p.style = Paint.Style.STROKE
                p.strokeCap = Paint.Cap.ROUND
            }
            val guidePaint = Paint().also { p ->
                p.isAntiAlias = true
                // The colour is resolved through the application context, not this view's context.
                p.color = ContextCompat.getColor(MyApplication.appContext, R.color.guide)
                p.strokeWidth = dpToPx(.5f)
                p.style = Paint.Style.STROKE
                p.strokeCap = Paint.Cap.ROUND
            }
            val pointPaint = Paint().also { p ->
                p.isAntiAlias = true
                p.color = info.temperatureColor
                p.style = Paint.Style.FILL
            }
            val pointCenterPaint = Paint().also { p ->
                p.isAntiAlias = true
                p.color = Color.WHITE
                p.style = Paint.Style.FILL
            }
            // The width later measured with this 16dp fake-bold paint is what centres the label.
            val textPaint = TextPaint(
                Paint.SUBPIXEL_TEXT_FLAG
                        or Paint.LINEAR_TEXT_FLAG
                        or Paint.FILTER_BITMAP_FLAG
                        or Paint.ANTI_ALIAS_FLAG
            ).also { p ->
                p.isAntiAlias = true
                p.color = Color.WHITE
                p.textSize = dpToPx(16f)
                p.isFakeBoldText = true
            }

            val linePath = Path()
            val fillPath = Path()
            val highPoint = PointF()
            val highEndPoint = PointF()
            val midPoint = PointF()
            // lowEndPoint and lowPoint are only set here, so they keep the size seen by the first
            // successful setData.
            val lowEndPoint = PointF(0f, viewHeight.toFloat())
            val lowPoint = PointF(viewWidth.toFloat(), viewHeight.toFloat())
            val topStartPoint = PointF()
            val topEndPoint = PointF(viewWidth.toFloat(), 0f)
            val lowStartPoint = PointF(0f, viewHeight.toFloat())
            val lowEndBasePoint = PointF(viewWidth.toFloat(), viewHeight.toFloat())
            val labelPoint = PointF()

            // The colours are recorded so later calls can tell whether the shader and paint
            // colours must change.
            val startColor = info.temperatureColor
            val endColor = info.subTemperatureColor
            val lineColor = info.temperatureColor

            ChartState(
                linePaint = linePaint,
                fillPaint = fillPaint,
                guidePaint = guidePaint,
                pointPaint = pointPaint,
                pointCenterPaint = pointCenterPaint,
                textPaint = textPaint,
                lineColor = lineColor,
                gradientStartColor = startColor,
                gradientEndColor = endColor,
                linePath = linePath,
                fillPath = fillPath,
                highPoint = highPoint,
                highEndPoint = highEndPoint,
                midPoint = midPoint,
                lowEndPoint = lowEndPoint,
                lowPoint = lowPoint,
                topStartPoint = topStartPoint,
                topEndPoint = topEndPoint,
                lowStartPoint = lowStartPoint,
                lowEndBasePoint = lowEndBasePoint,
                labelPoint = labelPoint,
            ).also {
                chartState = it
            }
        } else {
            currentState.also { state ->
                val startColor = info.temperatureColor
                // A new shader is built only when either gradient colour differs from the stored
                // pair; otherwise the existing shader stays.
                if (state.gradientStartColor != startColor || state.gradientEndColor != info.subTemperatureColor) {
                    state.linePaint.shader = LinearGradient(
                        0f,
                        viewHeight.toFloat(),
                        0f,
                        0f,
                        info.subTemperatureColor,
                        startColor,
                        Shader.TileMode.CLAMP
                    )
                    state.gradientStartColor = startColor
                    state.gradientEndColor = info.subTemperatureColor
                }

                val lineColor = state.lineColor
                val newLineColor = info.temperatureColor
                // fillPaint and pointPaint share lineColor, so both change together.
                if (lineColor != newLineColor) {
                    state.fillPaint.color = newLineColor
                    state.pointPaint.color = newLineColor
                    state.lineColor = newLineColor
                }
            }
        }

        val maxTemp = info.tempMax
        val minTemp = info.tempMin

        // Normalised values run from 0 at tempMin to 1 at tempMax. Subtracting from 1 and scaling
        // by the height puts warmer values higher. Example: min 10, max 20, height 200 and tempNum
        // 18 give 0.8, so y = 0.2 × 200 = 40.
        val invertedVisRange = viewHeight.toFloat()

        @Suppress("KotlinConstantConditions")
        info.apply {
            // A null half-average means there is no left-hand segment. hasLeadCurve then selects
            // the path shape in buildPath and the indicator formula in onDraw.
            val highValue = tempPrevHalfAverage
            if (highValue != null) {
                val highY = (highValue - minTemp) / (maxTemp - minTemp)
                newState.hasLeadCurve = true
                newState.highPoint.set(0f, (1 - highY) * invertedVisRange)
            } else {
                newState.hasLeadCurve = false
            }

            // Same mapping for the right edge, placed at x = view width.
            val highEndValue = tempNextHalfAverage
            if (highEndValue != null) {
                val highEndY = (highEndValue - minTemp) / (maxTemp - minTemp)
                newState.hasTrailCurve = true
                newState.highEndPoint.set(viewWidth.toFloat(), (1 - highEndY) * invertedVisRange)
            } else {
                newState.hasTrailCurve = false
            }

            val midY = (tempNum - minTemp).toFloat() / (maxTemp - minTemp)
            newState.midPoint.set(viewWidth.toFloat() / 2, (1 - midY) * invertedVisRange)

            // tempTop uses the same mapping, and the resulting y is stored for both bottom
            // corners.
            val lowY = (tempTop - minTemp).toFloat() / (maxTemp - minTemp)
            val lowBaseY = (1 - lowY) * invertedVisRange
            newState.lowStartPoint.set(0f, lowBaseY)
            newState.lowEndBasePoint.set(viewWidth.toFloat(), lowBaseY)

            // Measured here so onDraw can centre the label without measuring again.
            newState.labelWidth = newState.textPaint.measureText(temp)
            newState.label = temp
        }

        // Queues a redraw; onDraw then reads only the state set above.
        postInvalidate()
    }

    /**
     * Mutable holder for everything onDraw needs; it is created once per view and updated in place
     * by setData.
     */
    private class ChartState(
        val linePaint: Paint,
        val fillPaint: Paint,
        val guidePaint: Paint,
        val pointPaint: Paint,
        val pointCenterPaint: Paint,
        val textPaint: TextPaint,
        var lineColor: Int,
        var gradientStartColor: Int,
        var gradientEndColor: Int,
        val linePath: Path,
        val fillPath: Path,
        val highPoint: PointF,
        val highEndPoint: PointF,
        val midPoint: PointF,
        val lowEndPoint: PointF,
        val lowPoint: PointF,
        topStartPoint: PointF,
        topEndPoint: PointF,
        val lowStartPoint: PointF,
        val lowEndBasePoint: PointF,
        val labelPoint: PointF,
    ) {
        /**
         * Reset on every setData, depending on whether the left and right half-averages are
         * present.
         */
        var hasLeadCurve: Boolean = false
        var hasTrailCurve: Boolean = false
        /**
         * The label is empty and its width zero until setData has computed an item.
         */
        var labelWidth: Float = 0f
        var label: String = ""
    }
}
