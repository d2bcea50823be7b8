package app.window

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Small view helpers: click binding, dp to px conversion, decimal rounding and dialog window setup.
 *
 * The callers reach one behaviour under several names; each alias hands on to one implementation:
 * - click binding: [setOnClick] (also [onClick], [setClick], [setClickAction], [setClickListener],
 *   [bindClick], [setOnClickAction], [bindTapHandler]);
 * - click binding with a time-based guard against repeated taps: [setOnSingleClick];
 * - dp to px over the system display metrics: [dpToPx] (also [dpToPixels], [dp]);
 * - rounding to a number of decimal places: [round] (also [roundTo]);
 * - dialog window setup: [configure] (also [setupWindow]).
 *
 * Click actions are taken as `(View) -> Any?` because the callers pass both lambdas and the app's
 * merged handler classes (`Function1<Any?, Any?>`, `(View) -> Unit` ...); the result is ignored.
 */
object ViewUtils {

    /** Shortest time between two taps that a guarded click listener lets through. */
    const val CLICK_INTERVAL_MS: Long = 500L

    // ---- dp to px ----

    /** Converts [value] dp to pixels with the system display metrics. */
    @JvmStatic
    fun dpToPx(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dpToPixels(value: Float): Float = dpToPx(value)

    @JvmStatic
    fun dp(value: Float): Float = dpToPx(value)

    // ---- rounding ----

    /** Rounds [value] half up to [places] decimal places; NaN and infinities come back unchanged. */
    @JvmStatic
    fun round(value: Double, places: Int): Double {
        if (value.isNaN() || value.isInfinite()) return value
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toDouble()
    }

    @JvmStatic
    fun roundTo(value: Double, places: Int): Double = round(value, places)

    // ---- click binding ----

    /** Sets an OnClickListener on [view] that runs [action] with the clicked view. */
    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) {
        view.setOnClickListener { clicked -> action(clicked) }
    }

    @JvmStatic
    fun onClick(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun setClick(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun bindClick(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun setOnClickAction(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun bindTapHandler(view: View, action: (View) -> Any?) = setOnClick(view, action)

    /**
     * Sets an OnClickListener on [view] that runs [action] at most once per [CLICK_INTERVAL_MS]:
     * a tap that follows the last accepted one sooner than that is dropped.
     */
    @JvmStatic
    fun setOnSingleClick(view: View, action: (View) -> Any?) {
        view.setOnClickListener(ThrottledClickListener(CLICK_INTERVAL_MS, action))
    }

    /** Click listener with a time-based guard against repeated taps. */
    private class ThrottledClickListener(
        private val intervalMs: Long,
        private val action: (View) -> Any?,
    ) : View.OnClickListener {
        private var clicked = false
        private var lastClickAt = 0L

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            if (clicked && now - lastClickAt < intervalMs) return
            clicked = true
            lastClickAt = now
            action(v)
        }
    }

    // ---- dialog window ----

    /**
     * Sets up a dialog's window for a custom layout: transparent background (the layout draws its own),
     * full width, content height, centred.
     */
    @JvmStatic
    fun configure(window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    @JvmStatic
    fun setupWindow(window: Window) = configure(window)
}

// ---- top-level forms that callers import from app.window ----

/** `view.onClick { }`: see [ViewUtils.setOnClick]. */
fun View.onClick(action: (View) -> Any?) = ViewUtils.setOnClick(this, action)

/** `view.singleClick { }`: see [ViewUtils.setOnSingleClick]. */
fun View.singleClick(action: (View) -> Any?) = ViewUtils.setOnSingleClick(this, action)

/** `view.setOnSafeClickListener { }`: see [ViewUtils.setOnSingleClick]. */
fun View.setOnSafeClickListener(action: (View) -> Any?) = ViewUtils.setOnSingleClick(this, action)

/** `dpToPx(10f)`: see [ViewUtils.dpToPx]. */
fun dpToPx(value: Float): Float = ViewUtils.dpToPx(value)

/** `20.dp`: pixels for this many dp. */
val Int.dp: Float
    get() = ViewUtils.dpToPx(this.toFloat())

/** `6.dp()`: pixels for this many dp. */
fun Int.dp(): Float = ViewUtils.dpToPx(this.toFloat())

/** `2.5f.dp()`: pixels for this many dp. */
fun Float.dp(): Float = ViewUtils.dpToPx(this)

/** `roundTo(value, 2)`: see [ViewUtils.round]. */
fun roundTo(value: Double, places: Int): Double = ViewUtils.round(value, places)
