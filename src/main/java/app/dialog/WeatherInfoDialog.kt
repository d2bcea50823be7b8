package app.dialog

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads2.ActionDispatcher
import app.ads2.SwitchSupplier
import app.concurrent.StringDecoder
import app.databinding.WeatherInfoBinding
import app.window.ViewUtils
import dialog.BaseBindingFragment

class WeatherInfoDialog : BaseBindingFragment() {
    var onDismissAction: SwitchSupplier? = null

    override fun inflateBinding(): x0.a_2 {
        val view = layoutInflater.inflate(2131558818, null, false)
        // Id of the first required child view that could not be found
        var id = 2131362947
        if (x0.b_2.a(2131362947, view) as AppCompatImageView? != null) {
            id = 2131363707
            val closeText = x0.b_2.a(2131363707, view) as AppCompatTextView?
            if (closeText != null) {
                id = 2131363712
                val actionText = x0.b_2.a(2131363712, view) as AppCompatTextView?
                if (actionText != null) {
                    id = 2131363713
                    if (x0.b_2.a(2131363713, view) as AppCompatTextView? != null) {
                        return WeatherInfoBinding(view as FrameLayout, closeText, actionText)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.e("", "").concat(resourceName))
    }

    override fun setupViews() {

    }

    override fun bindListeners() {
        (binding as WeatherInfoBinding?)?.let {
            ViewUtils.bindClick(it.closeText, ActionDispatcher(this, 2))
        }
        (binding as WeatherInfoBinding?)?.let {
            ViewUtils.bindClick(it.actionText, ClickActionHandler(this, 0))
        }
    }
}
