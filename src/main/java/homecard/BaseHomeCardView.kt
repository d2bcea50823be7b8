package homecard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseHomeCardView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : FrameLayout(context, attrs, defStyle) {

    @JvmField
    var uiShown: Boolean = false

    /** Whether the card is one of the first ones at the top of the scrolled home page. */
    var isTop: Boolean = false

    open fun onReset() {
        // No-op default
    }

    open fun isTopCard(): Boolean {
        return if (this is AirCurrentCardView) {
            true
        } else {
            false
        }
    }

    fun setUIShown(shown: Boolean) {
        uiShown = shown
    }
}
