/*
 * Builds its HomeActivityBinding by hand from the home_activity layout. The binding is built only
 * if both child views n_l and core_layout are found. initViews then gives core_layout a
 * ClickActionHandler with code 6, and configureDialog sends an analytics event. n_l is checked for
 * presence only and is not kept in the binding.
 */
package app.home

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.dialog.ClickActionHandler
import app.window.ViewUtils
import com.seldetix.noaa.R
import databinding.HomeActivityBinding
import dialog.BaseBindingFragment
import inform.Analytics

class HomeActivity2 : BaseBindingFragment<ViewBinding>() {

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.home_activity, null, false)
        // id always holds the view being checked, so the exception below names whichever lookup
        // failed.
        var id = R.id.n_l
        if ((ViewBindings.findChildViewById<AppCompatImageView>(view, id)) != null) {
            id = R.id.core_layout
            val layout = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (layout != null) {
                return HomeActivityBinding(view as LinearLayout, layout)
            }
        }

        // The message is a decoded prefix followed by the resource name of the missing id.
        throw NullPointerException(
            StringDecoder.e("", "") + view.resources.getResourceName(id)
        )
    }

    override fun initViews() {
        ViewUtils.setClickAction(
            (binding as HomeActivityBinding?)?.coreLayout ?: return,
            ClickActionHandler(this, 6)
        )
    }

    override fun initListeners() {
    }

    override fun configureDialog() {
        Analytics.track(StringDecoder.e("", ""), null)
    }
}
