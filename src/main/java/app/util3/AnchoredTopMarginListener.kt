/*
 * Sets targetView's top margin to the status bar height plus topOffsetDp, converted with the
 * system display density, the first time anchorView is attached to a window. The listener must be
 * added to anchorView, because that is the view it removes itself from, and that removal makes it
 * run only once.
 */
package app.util3

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * 这是一个类，实现了View.OnAttachStateChangeListener接口，用于将具有布局效果的view的topMargin自动设置为StatusBar的高
 * @param anchorView 该view需要在View树上，并且当它被attach到window时，将监听事件应用到targetView上
 * @param targetView 这个view的topMargin会被自动设置为StatusBar的高+topOffsetDp
 * @param topOffsetDp 该值会被添加到TargetView的topMargin
 */
class AnchoredTopMarginListener(val anchorView: ViewGroup, val targetView: ViewGroup, val topOffsetDp: Float) : View.OnAttachStateChangeListener {
    /**
     * 当View附加到窗口时，删除anchorView附加状态变化监听器，并更新targetView的topMargin。
     *
     * @param v View
     */
    override fun onViewAttachedToWindow(v: View) {
        // 删除anchorView的附加状态变化监听器
        anchorView.removeOnAttachStateChangeListener(this)
        // 获取状态栏高度
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(targetView.context)
        // 获取targetView的布局参数
        val p = targetView.layoutParams as ViewGroup.MarginLayoutParams
        // 设置topMargin为状态栏高度+顶部偏移量
        p.topMargin = statusBarHeight + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            topOffsetDp,
            Resources.getSystem().displayMetrics
        ).toInt()
        // Reassigning layoutParams requests a layout with the new margin. The cast above throws if
        // the parent does not use MarginLayoutParams.
        targetView.layoutParams = p
    }

    /**
     * 当视图与窗口分离时调用
     *
     * @param v 视图
     */
    override fun onViewDetachedFromWindow(v: View) {}
}
