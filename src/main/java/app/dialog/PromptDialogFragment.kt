/*
 * Shows a prompt dialog whose three views are found in an inflated layout and connected to the
 * callbacks passed to the constructor. inflateBinding builds the binding, and initListeners
 * attaches click handlers to it. The icon and the confirm text both invoke onConfirmCallback, and
 * the primary text invokes onDismissCallback. The confirm text is only made visible when
 * onConfirmCallback is set.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.window.ViewUtils
import com.seldetix.noaa.R
import databinding.PromptDialogBinding
import dialog.BaseBindingFragment
import androidx.viewbinding.ViewBinding

/**
 * Each callback receives this fragment, so the caller can act on the dialog itself. Any callback
 * may be null, and the click tied to it then does nothing.
 */
class PromptDialogFragment(
    val onAttachCallback: ((PromptDialogFragment) -> Unit)? = null,
    val onConfirmCallback: ((PromptDialogFragment) -> Unit)? = null,
    val onDismissCallback: ((PromptDialogFragment) -> Unit)? = null
) : BaseBindingFragment<ViewBinding>() {

    override fun inflateBinding(): ViewBinding {
        // Views are looked up one at a time in a fixed order. The first absent view stops the
        // chain, and its id stays in missingId.
        val view = layoutInflater.inflate(2131558823, null, false)
        // id of the view that is looked up next, reported if it is missing
        var missingId = 2131362934
        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362934)
        if (iconView != null) {
            missingId = 2131363726
            val primaryText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363726)
            if (primaryText != null) {
                missingId = 2131363757
                val secondaryText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363757)
                if (secondaryText != null) {
                    return PromptDialogBinding(view as FrameLayout, iconView, primaryText, secondaryText)
                }
            }
        }
        // Reached only when a lookup failed. The resource name of the missing id is appended to
        // the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initViews() {}

    override fun initListeners() {
        (binding as PromptDialogBinding?)?.let { b ->
            ViewUtils.setOnClick(b.iconView) { handleMinimizeToTray() }
            ViewUtils.setOnClick(b.primaryText) { handleDontShowAgain() }
            // Without a confirm callback, the secondary text keeps its layout visibility and gets
            // no click handler.
            onConfirmCallback?.let { callback ->
                b.secondaryText.visibility = View.VISIBLE
                b.secondaryText.text = getString(R.string.prompt_confirm_open)
                ViewUtils.setOnClick(b.secondaryText) { callback(this@PromptDialogFragment) }
            }
        }
    }

    /**
     * Fires the same callback as the secondary text, so a tap on the icon and a tap on the confirm
     * text have the same effect.
     */
    private fun handleMinimizeToTray() {
        if (onConfirmCallback != null) onConfirmCallback.invoke(this)
    }

    private fun handleDontShowAgain() = onDismissCallback?.invoke(this)
}
