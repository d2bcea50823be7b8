/*
 * Asks for the location permissions, or after repeated denials launches a system intent instead.
 * requestPermission answers at once if the permission is already held; otherwise it parks the
 * callback in [pendingCallback] and picks a launcher from a stored counter. The permission
 * launcher's result goes to ResultHandler type 0, which updates stored counts and invokes the
 * pending callback; the other launcher's result goes to AdCallbackAdapter.
 */
package app.location

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.mvi.BaseLocaleActivity
import app.prefs.LocalStore
import app.concurrent.StringDecoder
import com.seldetix.noaa.MyApplication

/**
 * Requests [LocationHelper.PERMISSIONS]. Once the stored counter has reached 2,
 * an intent built with the app's package name is launched instead.
 */
class NotificationPermissionRequester(

    val activity: BaseLocaleActivity<*>,

) {
    /**
     * Holds only the latest caller's callback; a second request made before the first result
     * arrives replaces it.
     */
    var pendingCallback: ((Boolean) -> Unit)? = null


    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(), ResultHandler(0, activity, this) as ActivityResultCallback<Map<String, Boolean>>)

    val settingsLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(

        ActivityResultContracts.StartActivityForResult(),

        AdCallbackAdapter(0, activity, this) as ActivityResultCallback<ActivityResult>
    )


    fun requestPermission(callback: (Boolean) -> Unit) {
        val appContext = MyApplication.appContext
        if (LocationHelper.hasLocationPermission(appContext)) {
            callback(true)
            return
        }
        // A finishing or destroyed activity gets no launch, and the callback is never called.
        if (activity.isFinishing || activity.isDestroyed) return
        pendingCallback = callback


        val localStore = LocalStore.store

        // A missing value reads as 0, so a first request always takes the permission-dialog
        // branch.
        var deniedBeforeCount = localStore.getInt(StringDecoder.decode("", ""), 0)


        when {
            // For example, a stored 2 or 3 launches the intent, while 0 or 1 launches the
            // permission request.
            deniedBeforeCount >= 2 -> {

                val intent = Intent().apply {

                    action = StringDecoder.decode("", "")

                    addCategory(StringDecoder.decode("", ""))

                    data = Uri.parse(StringDecoder.decode("", "") + activity.packageName)
                }

                settingsLauncher.launch(intent)
            }

            else -> {
                val permissions = LocationHelper.PERMISSIONS
                permissionLauncher.launch(permissions)
            }

        }
    }
}
