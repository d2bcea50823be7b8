/*
 * Shows a weather info fragment whose view binding is built by hand. The layout is inflated and
 * four child views are checked in a fixed order. A WeatherInfoBinding is made only if all four
 * exist. initListeners wires the close text to ActionDispatcher kind 2, and the action text to
 * ClickActionHandler kind 0, which runs onDismissAction and then dismisses the fragment.
 */
package app.dialog

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.ads2.ActionDispatcher
import app.ads2.SwitchSupplier
import app.concurrent.StringDecoder
import app.databinding.WeatherInfoBinding
import app.window.ViewUtils
import dialog.BaseBindingFragment
import androidx.viewbinding.ViewBinding

class WeatherInfoDialog : BaseBindingFragment<ViewBinding>() {
    /**
     * Optional; when null, the action text still dismisses the fragment.
     */
    var onDismissAction: SwitchSupplier? = null

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558818, null, false)
        // Id of the first required child view that could not be found
        var id = 2131362947
        // Each step sets id before its lookup, so on failure id names the first missing view. The
        // first and last views are only checked for presence and are not kept in the binding.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362947) != null) {
            id = 2131363707
            val closeText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363707)
            if (closeText != null) {
                id = 2131363712
                val actionText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363712)
                if (actionText != null) {
                    id = 2131363713
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363713) != null) {
                        return WeatherInfoBinding(view as FrameLayout, closeText, actionText)
                    }
                }
            }
        }
        // The exception message ends with the resource name of the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException((StringDecoder.e("", "") + resourceName))
    }

    override fun initViews() {

    }

    override fun initListeners() {
        (binding as WeatherInfoBinding?)?.let {
            ViewUtils.bindClick(it.closeText, ActionDispatcher(this, 2))
        }
        (binding as WeatherInfoBinding?)?.let {
            ViewUtils.bindClick(it.actionText, ClickActionHandler(this, 0))
        }
    }
}
