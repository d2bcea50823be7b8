/*
 * Finds the status bar height in pixels and applies it to views as a top margin or through an
 * insets listener. A height read from the activity's root window insets is cached in
 * statusBarHeight. When no activity is found or no insets exist yet, the value comes from a
 * resource lookup that is not cached. addStatusBarMargin applies the margin at once only for
 * attached views and otherwise defers it to an attach listener.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.concurrent.StringDecoder

object StatusBarUtils {

    /** 状态栏高度 */
    private var statusBarHeight = 0

    /**
     * 初始化视图状态栏高度 并做相应变更
     */
    fun resetPadding(view: View) {
        // ViewCompat keeps one insets listener per view, so this replaces any listener set
        // earlier.
        ViewCompat.setOnApplyWindowInsetsListener(view, BottomInsetListener(0f))
    }

    /**
     * 添加状态栏高度margin
     */
    fun addStatusBarMargin(view: ViewGroup) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            if (view.isAttachedToWindow) {
                val statusBarHeight = getStatusBarHeight(view.context)
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                val displayMetrics = Resources.getSystem().displayMetrics
                // The dip term converts 0 to 0 px, so the margin equals the height: a 63 px status
                // bar gives a topMargin of 63.
                params.topMargin = statusBarHeight +
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, displayMetrics).toInt()
                // Setting layoutParams again makes the view request a new layout with the changed
                // margin.
                view.layoutParams = params
            } else {
                //若view未attach 则在attach后再添加相关margin
                view.addOnAttachStateChangeListener(AnchoredTopMarginListener(view, view, 0f))
            }
        }
    }

    /**
     * 获取状态栏高度(像素)
     */
    fun getStatusBarHeight(context: Context): Int {
        if (statusBarHeight > 0) return statusBarHeight

        var ctx = context
        // Unwraps wrapper layers until an Activity or a non-wrapper base context is reached, so
        // wrapped or themed contexts still find their activity.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                break
            }
            ctx = ctx.baseContext
        }

        val activity = ctx as? Activity
            ?: return getStatusBarHeightFromResources(context)

        try {
            // If the insets report a top of 0, nothing is cached and the next call repeats the
            // lookup.
            if (statusBarHeight == 0) {
                // Root insets are null before the decor view is attached, which sends the call to
                // the resource fallback.
                val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                    ?: return getStatusBarHeightFromResources(context)
                statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
        } catch (e: Exception) {
            // After an exception, the current cached value, normally 0, is returned.
            e.printStackTrace()
        }
        return statusBarHeight
    }

    /**
     * 获取状态栏高度(像素)
     */
    fun getStatusBarHeightFromResources(context: Context): Int {
        return try {
            val resourceId = context.resources.getIdentifier(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            // An unmatched identifier is 0, which makes getDimensionPixelSize throw, so the result
            // becomes 0.
            context.resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
