/*
 * This dialog fragment uses a fixed style and a FrameLayout-rooted layout, and has no child views
 * to bind, no listeners and no view setup.
 */
package app.dialog

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.concurrent.StringDecoder
import app.databinding.PlaceholderBinding
import dialog.BaseBindingFragment

class PlaceholderFragment : BaseBindingFragment<ViewBinding>() {

    override fun dialogStyle(): Int = 2132017447

    override fun inflateBinding(): ViewBinding {
        // If inflation returns null, it throws with a StringDecoder message instead of a resource
        // name.
        val view = layoutInflater.inflate(2131558821, null, false)
            ?: throw NullPointerException(StringDecoder.decode("", ""))
        return PlaceholderBinding(view as FrameLayout)
    }

    override fun initListeners() {}

    override fun initViews() {}

}
