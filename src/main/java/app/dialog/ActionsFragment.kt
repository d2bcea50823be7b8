/*
 * Shows a dialog holding an icon and two labels, inflating its layout by resource id and building
 * ActionsBinding by hand. inflateBinding looks up each child and throws a NullPointerException
 * naming any missing resource, so a layout mismatch fails when the view is created. initListeners
 * then attaches safe-click handlers to the three views. labelNo runs onSecondAction directly, and
 * labelYes reaches the same callback through onActionClick.
 */
package app.dialog

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.alert.ClickDispatcher
import app.concurrent.StringDecoder
import app.databinding.ActionsBinding
import app.window.setOnSafeClickListener
import dialog.BaseBindingFragment

class ActionsFragment(
    val onFirstAction: (() -> Unit)? = null,
    val onSecondAction: (() -> Unit)? = null
) : BaseBindingFragment<ViewBinding>() {

    override fun inflateBinding(): ViewBinding {
        // The null parent means the root view is created without a container's layout params.
        val view = layoutInflater.inflate(2131558822, null, false)
        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362934)
            ?: throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362934))
        val labelYes = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363726)
            ?: throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363726))
        val labelNo = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363749)
            ?: throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363749))
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return ActionsBinding(view as FrameLayout, iconView, labelYes, labelNo)
    }

    override fun initListeners() {
        // While no binding exists, no listener is attached and nothing throws.
        val binding = this.binding as ActionsBinding?
        if (binding != null) {
            // The icon's handler receives this fragment and the code 1.
            binding.iconView.setOnSafeClickListener(ClickActionHandler(this, 1))
            binding.labelYes.setOnSafeClickListener(ClickDispatcher(this, 4))
            binding.labelNo.setOnSafeClickListener {
                onSecondAction?.invoke()
            }
        }
    }

    override fun initViews() {}

    /** The confirm label's tap (`app.alert.ClickDispatcher` kind 4): the second action, as the other label. */
    fun onActionClick() {
        onSecondAction?.invoke()
    }
}
