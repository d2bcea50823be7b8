package app.util3

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import app.location.DeferredAction
import app.overlay.CanvasRenderer
import app.weather.Holder


/**
 * The animated background's scenes: [holderFor] picks the scene of a weather (its renderer and the
 * background drawn under it), [drawable] is the one drawable that draws the current scene frame by frame.
 */
object IconFactory {

    private val shared = AnimBgDrawable()

    /** The scene of condition [holderId] ([key]: its condition text; [repeat]: night); below 0 the plain scene. */
    @JvmStatic
    fun holderFor(holderId: Int, key: String?, repeat: Boolean): Holder {
        if (holderId < 0) return Holder(SkyRenderer(0, false), android.R.color.holo_blue_dark)
        return Holder(
            SkyRenderer(holderId, repeat),
            if (repeat) android.R.color.background_dark else android.R.color.holo_blue_dark
        )
    }

    @JvmStatic
    fun drawable(): AnimBgDrawable = shared

    /** Draws the renderer it is given and asks for the next frame while it runs. */
    class AnimBgDrawable : Drawable(), Animatable {
        private var renderer: CanvasRenderer? = null
        private var running = false
        private val frame = Runnable { invalidateSelf() }

        fun setKey(key: CanvasRenderer) {
            renderer?.release()
            renderer = key
            val b = bounds
            key.layoutChild(b.width(), b.height(), DeferredAction(this, -1))
            invalidateSelf()
        }

        fun setImage(image: CanvasRenderer) = setKey(image)

        override fun onBoundsChange(bounds: android.graphics.Rect) {
            renderer?.layoutChild(bounds.width(), bounds.height(), DeferredAction(this, -1))
        }

        override fun draw(canvas: Canvas) {
            renderer?.drawOverlay(canvas)
            if (running) scheduleSelf(frame, SystemClock.uptimeMillis() + 40L)
        }

        override fun start() {
            running = true
            invalidateSelf()
        }

        override fun stop() {
            running = false
            unscheduleSelf(frame)
        }

        override fun isRunning(): Boolean = running

        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    /**
     * A sky: the sun (or the moon at [night]) and clouds drifting across; condition codes of rain
     * and beyond add falling drops.
     */
    class SkyRenderer(private val code: Int, private val night: Boolean) : CanvasRenderer() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var width = 0
        private var height = 0
        private val start = SystemClock.uptimeMillis()

        override fun layoutChild(width: Int, action: Int, face: DeferredAction) {
            this.width = width
            this.height = action
        }

        override fun drawOverlay(canvas: Canvas) {
            if (width <= 0 || height <= 0) return
            val t = (SystemClock.uptimeMillis() - start) / 1000f
            paint.color = if (night) 0xFFE8E8D0.toInt() else 0xFFFFD54F.toInt()
            canvas.drawCircle(width * 0.8f, height * 0.15f, width * 0.08f, paint)
            // translucent blue-grey clouds: the light texts over them stay readable
            paint.color = 0x80607D8B.toInt()
            for (i in 0 until 3) {
                val x = ((t * 20f + i * width / 3f) % (width + 200f)) - 100f
                val y = height * (0.1f + 0.08f * i)
                canvas.drawOval(x, y, x + 160f, y + 50f, paint)
            }
            if (code >= 12) {
                paint.color = 0x99BBDEFB.toInt()
                paint.strokeWidth = 3f
                for (i in 0 until 30) {
                    val x = (i * 37f) % width
                    val y = ((t * 300f + i * 53f) % height)
                    canvas.drawLine(x, y, x - 6f, y + 24f, paint)
                }
            }
        }

        override fun release() {}
    }
}
