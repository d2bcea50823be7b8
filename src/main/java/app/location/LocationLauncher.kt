/*
 * Ties a location check to a prompt: launch fetches the location on the main scope and, on
 * failure, stores a fresh dialog in [dialog] and gives it a dismiss listener that fetches again
 * and reports to the caller. [permissionLauncher] sends the settings screen result to EventRelay,
 * which dismisses the stored dialog once a fetch succeeds.
 */
package app.location

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.ActionsFragment
import dialog.Dismissible
import app.mvi.BaseLocaleActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Checks the location with [LocationHelper.fetchLocation]. If that fails, an
 * [ActionsFragment] is shown and the location is checked again when it is
 * dismissed; [callback] receives the result.
 */
class LocationLauncher(
    val activity: BaseLocaleActivity<*>,
) {
    var dialog: ActionsFragment? = null
    /**
     * Registered while the object is built because AndroidX only accepts registerForActivityResult
     * before the activity is started, so a LocationLauncher must be created early in the
     * activity's life.
     */
    val permissionLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(

            ActivityResultContracts.StartActivityForResult()
            , EventRelay(activity, this) as ActivityResultCallback<ActivityResult>)

    fun launch(callback: (Boolean) -> Unit) {

        MainScope().launch {

            val fetched = LocationHelper.fetchLocation()

            if (fetched) {
                callback(true)
                return@launch
            }
            // When the activity is going away no dialog is shown, and callback is never invoked.
            if (activity.isFinishing || activity.isDestroyed)
                return@launch
            dialog = ActionsFragment({ DeferredAction(this@LocationLauncher, 0).invoke() }, { DeferredAction2(this@LocationLauncher, 0).invoke() })

            // Each launch replaces [dialog], so EventRelay and DeferredAction2 only reach the
            // latest prompt.
            dialog?.onDismiss = DismissListener(callback)

            dialog?.show(activity.supportFragmentManager)
        }
    }
    private class DismissListener(private val callback: (Boolean) -> Unit) : Dismissible {
        override fun dismiss() {
            MainScope().launch {
                val result = LocationHelper.fetchLocation()
                callback(result)
            }
        }
    }
}
