/*
 * Keeps one shared PlaceholderFragment in loadingDialog. Showing dismisses any earlier dialog,
 * creates a new one, and shows it from the host's lifecycleScope after 300 ms.
 */
package app.loading

import app.dialog.PlaceholderFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Helpers that show and dismiss the shared loading dialog. */
object LoadingDialogs {
    @kotlin.jvm.JvmField
    var loadingDialog: PlaceholderFragment? = null

    @JvmStatic
    fun dismissLoadingDialog(host: FragmentActivity) {
        val dialog = loadingDialog
        if (dialog != null) {
            val d = dialog.dialog
            if (d != null && d.isShowing) {
                dialog.dismiss()
            }
        }
        // Cleared even when the dialog never showed, so the next show starts fresh.
        loadingDialog = null
    }

    @JvmStatic
    fun showLoadingDialog(host: FragmentActivity) {
        dismissLoadingDialog(host)
        loadingDialog = PlaceholderFragment()
        host.lifecycleScope.launch {
            delay(300L)
            // Shows the dialog only once the host is at least STARTED.
            host.lifecycle.withStarted {
                // If dismissLoadingDialog ran during the delay, loadingDialog is null here and
                // nothing is shown.
                loadingDialog?.show(host.supportFragmentManager)
            }
        }
    }
}
