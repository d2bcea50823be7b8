/*
 * Keeps a view's bottom margin clear of the navigation bar. On each insets dispatch the margin
 * becomes the navigation-bar bottom inset plus bottomPaddingDp converted by ViewUtils.dpToPx, and
 * the insets are returned unconsumed so children still receive them.
 */
package app.util3

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.window.ViewUtils

/**
 * 底部插入监听器类
 *
 * @param bottomPaddingDp 底部的填充dp值
 */
class BottomInsetListener(val bottomPaddingDp: Float) : OnApplyWindowInsetsListener {

    /**
     * 当应用窗口插入到视图树时调用。
     *
     * @param v 应用到的视图。
     * @param insets 窗口插入，包括状态栏和导航栏的插入。
     * @return 返回窗口插入。
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 获取导航栏插入的值。
        val typeMask = WindowInsetsCompat.Type.navigationBars()
        val navigationInsets = insets.getInsets(typeMask)
        // 获取视图的布局参数，并设置底部间距。
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is assigned, not added, so repeated dispatches never accumulate margin.
        params.bottomMargin = navigationInsets.bottom + ViewUtils.dpToPx(bottomPaddingDp).toInt()
        v.layoutParams = params
        // 返回窗口插入。
        return insets
    }

}
