/*
 * This non-focusable popup has a transparent background. It drops below a text view and shifts its
 * content sideways to line up with an image view's position on screen. The constructor inflates
 * the layout and keeps its FrameLayout container, and showAtAnchor sets that container's left
 * padding each time before showing.
 */
package app.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.window.dpToPx

class AnchoredPopup(
    activity: Activity
) : PopupWindow(activity) {


    val container: FrameLayout

    init {
        val view = LayoutInflater.from(activity).inflate(2131559050, null)
        this.contentView = view
        container = view.findViewById<FrameLayout>(2131362607)!!

        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.isOutsideTouchable = false
        this.isFocusable = false

    }


    fun showAtAnchor(anchorIv: AppCompatImageView, anchorTv: AppCompatTextView) {
        // Calls made while the popup is already visible do nothing, so the padding is not
        // recomputed then.
        if (this.isShowing) return

        val iconLocation = IntArray(2)
        anchorIv.getLocationOnScreen(iconLocation)

        val paddingRightPx = dpToPx(57.0f).toInt()
        // Example: with the icon at screen x 300 and dpToPx(57) giving 171, the left padding is
        // 129. An icon closer than 57 dp to the screen edge gives a negative padding.
        val paddingLeftPx = iconLocation[0] - paddingRightPx

        container.setPadding(paddingLeftPx, 0, 0, 0)

        showAsDropDown(anchorTv, 0, 0)
    }

}
