/*
 * Draws the circular icon and magnitude label for an earthquake marker onto a single reusable
 * bitmap sized in density-scaled pixels. Three circle drawables, chosen by magnitude band, are
 * bounded to fill the bitmap, and the text is drawn centred over them. The activity calls
 * renderMarkerBitmap once per marker and sets recycled before freeing the bitmap.
 */
package ixvatix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.seldetix.noaa.R

class MarkerIconRenderer(activity: IxvatixActivityImpl) {

    val width: Int = 36
    val height: Int = 36
    /**
     * At density 2.0 the bitmap is 72×72 px, the text size is 22 px, and the label sits at x=36
     * with its baseline at 72*3/7 ≈ 30.9.
     */
    val density: Float = 1f * activity.resources.displayMetrics.density
    val bitmap: Bitmap = Bitmap.createBitmap(
        (this.width * this.density).toInt(),
        (this.height * this.density).toInt(),
        Bitmap.Config.ARGB_8888
    )
    val canvas: Canvas = Canvas(this.bitmap)

    val iconStrong =
        ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_circle_scale, null)?.apply {
            this.setBounds(0, 0, canvas.width, canvas.height)
        }
    val iconMedium =
        ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_circle_scale3, null)?.apply {
            this.setBounds(0, 0, canvas.width, canvas.height)
        }
    val iconWeak =
        ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_circle_scale2, null)?.apply {
            this.setBounds(0, 0, canvas.width, canvas.height)
        }
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textAlign = Paint.Align.CENTER
        this.textSize = 11 * this@MarkerIconRenderer.density
        this.color = ContextCompat.getColor(activity, R.color.black)
        this.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Once true, renderMarkerBitmap stops drawing and returns null.
     */
    var recycled = false

    /**
     * Every call draws onto and returns the one shared bitmap, so each result holds only until the
     * next call. Bands: 6.0 or more uses iconStrong, 4.5 up to 6 uses iconMedium, and lower uses
     * iconWeak. For example, 5.2 gives medium.
     */
    fun renderMarkerBitmap(magnitude: Double, text: String): Bitmap? {
        if (recycled) return null
        canvas.apply {
            when {
                magnitude >= 6 -> iconStrong?.draw(this)
                magnitude >= 4.5 -> iconMedium?.draw(this)
                else -> iconWeak?.draw(this)
            }
            drawText(
                text,
                this@MarkerIconRenderer.width * this@MarkerIconRenderer.density / 2,
                this@MarkerIconRenderer.height * this@MarkerIconRenderer.density * 3 / 7,
                textPaint
            )
        }
        return bitmap
    }
}
