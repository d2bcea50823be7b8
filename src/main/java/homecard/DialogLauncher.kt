/*
 * Shows a WeatherInfoDialog when the context is a FragmentActivity and does nothing otherwise.
 * After showing, it sets the dialog's dismiss action to a SwitchSupplier with code 3 for the
 * owning PagerCardView.
 */
package homecard

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ads2.SwitchSupplier
import app.dialog.WeatherInfoDialog

class DialogLauncher(val context: Context, val owner: PagerCardView) : Function0<Unit> {
  override fun invoke() {
    val activity = context as? FragmentActivity
    if (activity != null) {
      val dialog = WeatherInfoDialog()
      val fragmentManager = activity.supportFragmentManager
      val dismissAction = SwitchSupplier(owner, 3)
      dialog.show(fragmentManager)
      dialog.onDismissAction = dismissAction
    }
  }
}
