package app.location

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.mvi.BaseLocaleActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Result of the location settings screen opened by [LocationLauncher]: [owner] is the
 * activity, [listener] the launcher.
 */
class EventRelay(val owner : Any?, val listener : Any?) : ActivityResultCallback<Any?> {

    override fun onActivityResult(o: Any?) {
        val result = o as ActivityResult
        val activity = owner as BaseLocaleActivity<*>
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val launcher = listener as LocationLauncher
        MainScope()
            .launch {
                // Once a location is available, close the prompt so its dismiss listener reports it
                if (LocationHelper.fetchLocation()) {
                    launcher.dialog?.dismiss()
                }
            }
    }

}
