/*
 * Draws a one-hour rainfall line chart inside a custom View. Assigning data triggers a redraw.
 * onDraw then fits the chart area inside the padding plus fixed margins and draws dashed grid
 * lines at the band boundaries with their labels. It adds time labels every 15 minutes counted
 * from the current clock, maps each Measurement (count on the x-axis, ratio on the y-axis) to a
 * point, and joins the points with quadratic curves. Grid, text and line colours are picked again
 * on every draw.
 */
package com.seldetix.noaa.ui.main.adapter.view

import app.concurrent.StringDecoder
import app.model.Measurement
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.seldetix.noaa.R
import java.util.Calendar

class RainfallChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Switches the grid, label and line colours to the system variants. It is read only in onDraw
     * and does not call invalidate, so a change shows on the next redraw.
     */
    var followSystemColor : Boolean = false

    // 1. 라벨과 강우량 구간 기준값
    private val firstLabel = context.getString(R.string.chart_label_low)
    private val secondLabel = context.getString(R.string.chart_label_mid)
    private val thirdLabel = context.getString(R.string.chart_label_high)
    /**
     * Span of the x-axis in minutes, so a point with count 30 lands halfway across the chart.
     */
    private val durationMinutes = 60
    /**
     * Band limits used by rainfallToY: up to 0.08 fills the first band, up to 3.44 the second and
     * up to 11.34 the third, and each band gets the same height.
     */
    private val lowThreshold = 0.08f
    private val midThreshold = 3.44f
    private val highThreshold = 11.34f

    // 2. Paint 객체들
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.chart_line)
        strokeWidth = 4f
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.chart_text)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
        isAntiAlias = true
    }

    // 유틸 함수
    private fun drawGridLine(canvas: Canvas, startX: Float, endX: Float, y: Float) {
        // The colour is chosen on every call, so followSystemColor is honoured without rebuilding
        // the Paint.
        gridPaint.color = if (followSystemColor) {
            context.getColor(R.color.chart_grid_system)
        } else {
            context.getColor(R.color.chart_grid)
        }
        canvas.drawLine(startX, y, endX, y, gridPaint)
    }

    // 데이터
    var data: List<Measurement> = listOf()
        set(value) {
            field = value
            invalidate()
        }


    private fun formatTimeLabel(minuteOffset: Int): String {
        // Labels are offsets from the time of the draw, so they move forward on each redraw.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, minuteOffset)

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        return String.format(StringDecoder.decode("", ""), hour, minute)
    }

    // 구간마다 높이가 같은 비선형 눈금으로 강우량을 Y 좌표로 변환
    private fun rainfallToY(rainfall: Float, chartBottom: Float, sectionHeight: Float, extraHeight: Float, maxRain: Float): Float {
        // Example: with chartBottom 500 and sectionHeight 100, rainfall 1.76 gives ratio
        // (1.76-0.08)/3.36 = 0.5, so y = 500-100-50 = 350.
        val y = when {
            rainfall <= lowThreshold -> {
                val ratio = rainfall / lowThreshold
                chartBottom - (sectionHeight * ratio)
            }
            rainfall <= midThreshold -> {
                val ratio = (rainfall - lowThreshold) / (midThreshold - lowThreshold)
                chartBottom - sectionHeight - (sectionHeight * ratio)
            }
            rainfall <= highThreshold -> {
                val ratio = (rainfall - midThreshold) / (highThreshold - midThreshold)
                chartBottom - 2 * sectionHeight - (sectionHeight * ratio)
            }
            else -> {
                // Keeps the division below from running on a zero range; in that case the value is
                // pinned to the top of the third band.
                if (maxRain == highThreshold) {
                    chartBottom - 3 * sectionHeight
                } else {
                    // A value equal to maxRain gets ratio 1 and reaches the full extraHeight above
                    // the third band.
                    val ratio = (rainfall - highThreshold) / (maxRain - highThreshold)
                    chartBottom - 3 * sectionHeight - (extraHeight * ratio)
                }
            }
        }
        return y
    }

    /**
     * Each segment uses the previous point as its control point and ends midway to the current
     * point. The final lineTo then reaches the last point. An empty list leaves the path
     * untouched.
     */
    private fun addSmoothCurve(path: Path, points: List<PointF>) {
        for (i in points.indices) {
            if (i == 0) {
                path.moveTo(points[i].x, points[i].y)
            } else {
                val prevPoint = points[i - 1]
                val currentPoint = points[i]

                val midX = (prevPoint.x + currentPoint.x) / 2
                val midY = (prevPoint.y + currentPoint.y) / 2

                path.quadTo(prevPoint.x, prevPoint.y, midX, midY)
            }
        }
        points.lastOrNull()?.let { path.lineTo(it.x, it.y) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data, nothing is drawn at all, not even the grid or the labels.
        if (data.isEmpty()) return

        val leftPadding = paddingLeft + 90f
        val rightPadding = paddingRight + 40f
        val topPadding = paddingTop + 40f
        val bottomPadding = paddingBottom + 60f

        val chartLeft = leftPadding
        val chartRight = width - rightPadding
        val chartTop = topPadding
        val chartBottom = height - bottomPadding

        val chartWidth = chartRight - chartLeft
        val chartHeight = chartBottom - chartTop

        // Never below 11.34, so the third band always spans the full upper range.
        val maxRain = data.maxOf { it.ratio }.coerceAtLeast(highThreshold)

        // A fourth band of height is reserved only when some value exceeds highThreshold.
        val sectionHeight = chartHeight / (if (maxRain > highThreshold) 4f else 3f)

        // Example: maxRain 15 with sectionHeight 100 gives extraRange 3.66 and normalRange 7.9, so
        // extraHeight = 46.3. Ranges wider than 7.9 are capped at sectionHeight minus 30.
        val extraHeight = if (maxRain > highThreshold) {
            val extraRange = maxRain - highThreshold
            val normalRange = highThreshold - midThreshold
            if (extraRange > normalRange) {
                sectionHeight - 30f
            } else {
                (extraRange * sectionHeight) / normalRange
            }
        } else 0f

        val zeroY = chartBottom
        val oneY = chartBottom - sectionHeight
        val twoY = chartBottom - 2 * sectionHeight
        val threeY = chartBottom - 3 * sectionHeight

        drawGridLine(canvas, chartLeft, chartRight, zeroY)
        drawGridLine(canvas, chartLeft, chartRight, oneY)
        drawGridLine(canvas, chartLeft, chartRight, twoY)
        drawGridLine(canvas, chartLeft, chartRight, threeY)

        val textMetrics = textPaint.fontMetrics
        // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline and
        // centres each label on its grid line.
        val textHeight = (textMetrics.ascent + textMetrics.descent) / 2

        if (followSystemColor)
            textPaint.color = context.getColor(R.color.chart_text_system)
        else
            textPaint.color = context.getColor(R.color.chart_text)
        // Each label sits on the upper boundary of its band, inside the 90-pixel left margin.
        canvas.drawText(firstLabel, chartLeft - 65f, oneY - textHeight, textPaint)
        canvas.drawText(secondLabel, chartLeft - 65f, twoY - textHeight, textPaint)
        canvas.drawText(thirdLabel, chartLeft - 65f, threeY - textHeight, textPaint)

        val timeInterval = 15
        val maxTime = durationMinutes
        var currentTime = 0

        // Produces labels at 0, 15, 30, 45 and 60 minutes. The last one is right-aligned to
        // chartRight so it stays inside the view.
        while (currentTime <= maxTime) {
            val x = chartLeft + (currentTime.toFloat() / maxTime) * chartWidth
            val timeText = formatTimeLabel(currentTime)
            val textWidth = textPaint.measureText(timeText)

            val textX = if (currentTime == maxTime) {
                chartRight - textWidth
            } else {
                x - textWidth / 2
            }
            canvas.drawText(timeText, textX, chartBottom + 45f, textPaint)

            currentTime += timeInterval
        }

        val linePoints = data.map { point ->
            val x = chartLeft + (point.count.toFloat() / maxTime) * chartWidth
            val y = rainfallToY(point.ratio, chartBottom, sectionHeight, extraHeight, maxRain)
            PointF(x, y)
        }

        val path = Path()
        addSmoothCurve(path, linePoints)

        if (followSystemColor)
            linePaint.color = context.getColor(R.color.chart_line_system)
        else
            linePaint.color = context.getColor(R.color.chart_line)
        canvas.drawPath(path, linePaint)
    }
}
