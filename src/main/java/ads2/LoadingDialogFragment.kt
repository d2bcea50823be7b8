/*
 * Supplies a non-cancelable loading dialog whose view binding is checked by hand. inflateBinding
 * inflates the layout and requires both an animation view and a text view to be present.
 * configureDialog styles the window and blocks dismissal.
 */
package ads2

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.window.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import databinding.DialogLoadingBinding
import dialog.BaseBindingFragment

/** Non-cancelable dialog showing a Lottie animation and a text line. */
class LoadingDialogFragment : BaseBindingFragment<ViewBinding>() {

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558827, null, false)
        // Holds the id reported when a child is missing; it starts at the animation view and
        // switches to the text view only after the animation view was found.
        var missingId = 2131363074
        if (ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363074) != null) {
            // The root must be a LinearLayout; any other root type fails this cast.
            val layout = view as LinearLayout
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363805) != null) {
                return DialogLoadingBinding(layout)
            }
            missingId = 2131363805
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A missing child raises a NullPointerException that carries the resource name of the
        // first absent view.
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun configureDialog() {
        // The window is configured only when a dialog and its window already exist.
        dialog?.window?.let { ViewUtils.configure(it) }
        isCancelable = false
    }

    override fun onStopHook() { /* no-op */ }
}
