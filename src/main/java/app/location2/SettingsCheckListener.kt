package app.location2

import E4.c_2
import F.A_2
import F.W_2
import F.k0_2
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.i0_2
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import g.g_2
import androidx.core.content.ContextCompat
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SettingsCheckListener(val target: Any?) : c_2, A_2, OnCompleteListener<LocationSettingsResponse> {

    // Keeps a guard view behind the status bar sized to the top inset.
    override fun onApplyWindowInsets(v: View, insets: k0_2): k0_2 {
        val topInset = insets.d()
        val activity = target as g_2
        var topInsetValue = insets.d()
        var showTopInset = false

        val anchor = activity.O
        if (anchor != null && anchor.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = activity.O.layoutParams as ViewGroup.MarginLayoutParams
            var changed = true
            if (activity.O.isShown) {
                if (activity.w0 == null) {
                    activity.w0 = Rect()
                    activity.x0 = Rect()
                }
                val insetsRect = activity.w0
                val tempInsetRect = activity.x0
                insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a())
                val container = activity.U
                if (Build.VERSION.SDK_INT >= 29) {
                    i0_2.a_2.a(container, insetsRect, tempInsetRect)
                } else {
                    if (!i0_2.a) {
                        i0_2.a = true
                        try {
                            i0_2.b = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java
                            )
                            if (!i0_2.b.isAccessible) {
                                i0_2.b.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                        }
                    }
                    val method = i0_2.b
                    if (method != null) {
                        try {
                            method.invoke(container, insetsRect, tempInsetRect)
                        } catch (e: Exception) {
                        }
                    }
                }

                val statusBarHeight = insetsRect.top
                val leftMargin = insetsRect.left
                val rightMargin = insetsRect.right

                val rootInsets = W_2.e_2.a(activity.U)
                val leftSystemWindowInset = rootInsets?.b() ?: 0
                val rightSystemWindowInset = rootInsets?.c() ?: 0

                val marginsChanged: Boolean
                if (params.topMargin == statusBarHeight && params.leftMargin == leftMargin &&
                    params.rightMargin == rightMargin) {
                    marginsChanged = false
                } else {
                    params.topMargin = statusBarHeight
                    params.leftMargin = leftMargin
                    params.rightMargin = rightMargin
                    marginsChanged = true
                }

                val context = activity.D

                if (statusBarHeight > 0 && activity.W == null) {
                    activity.W = View(context)
                    activity.W.visibility = View.GONE
                    val lp = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        params.topMargin, Gravity.LEFT or Gravity.TOP
                    )
                    lp.leftMargin = leftSystemWindowInset
                    lp.rightMargin = rightSystemWindowInset
                    activity.U.addView(activity.W, -1, lp)
                } else {
                    val spacerView = activity.W
                    if (spacerView != null) {
                        val lp = spacerView.layoutParams as ViewGroup.MarginLayoutParams
                        if (lp.height != params.topMargin ||
                            lp.leftMargin != leftSystemWindowInset ||
                            lp.rightMargin != rightSystemWindowInset) {
                            lp.height = params.topMargin
                            lp.leftMargin = leftSystemWindowInset
                            lp.rightMargin = rightSystemWindowInset
                            activity.W.layoutParams = lp
                        }
                    }
                }

                val spacerView = activity.W
                showTopInset = spacerView != null

                if (showTopInset && spacerView.visibility != View.VISIBLE) {
                    val guard = activity.W
                    guard.setBackgroundColor(
                        if ((guard.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
                            ContextCompat.getColor(context, 2131099654)
                        else ContextCompat.getColor(context, 2131099653)
                    )
                }

                if (!activity.b0 && showTopInset) {
                    topInsetValue = 0
                }
                changed = marginsChanged
            } else if (params.topMargin != 0) {
                params.topMargin = 0
            } else {
                changed = false
            }
            if (changed) {
                activity.O.layoutParams = params
            }
        }

        val spacerView = activity.W
        if (spacerView != null) {
            spacerView.visibility = if (showTopInset) View.VISIBLE else View.GONE
        }

        return W_2.i(
            v, if (topInset != topInsetValue) insets.f(
                insets.b(),
                topInsetValue,
                insets.c(),
                insets.a()
            ) else insets
        )
    }

    override fun onComplete(task: Task<LocationSettingsResponse>) {
        val successful = task.isSuccessful
        val cont = target as Continuation<Boolean>
        if (!successful) {
            cont.resume(false)
            return
        }
        val response = task.result
        if (response != null) {
            val states = response.locationSettingsStates
            val isGpsUsable = states != null && states.isGpsUsable
            val isNetworkUsable = states != null && states.isNetworkLocationUsable
            cont.resume(isGpsUsable || isNetworkUsable)
        } else {
            cont.resume(false)
        }
    }
}
