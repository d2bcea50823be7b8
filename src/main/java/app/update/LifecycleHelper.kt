package app.update

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.CoroutineScope

/**
 * The version dialog's hold on the Play in-app update: the dialog [fragment] and the [scope] (its lifecycleScope)
 * that the update work runs in. VersionDialogFragment creates it; app.push.UpdateActionHandler runs the Play update flow through the members below.
 */
class LifecycleHelper(val fragment: Fragment, val scope: CoroutineScope) {
    // The update flow that app.push.UpdateActionHandler runs on an AppUpdateInfo: the manager, the launcher of
    // its flow (registered on the fragment), and the callback told whether the flow went through.
    var appUpdateInfoTask: AppUpdateManager? = null
    var callback: (Result<Boolean>) -> Unit = {}
    val appUpdateManager: ActivityResultLauncher<IntentSenderRequest> =
        fragment.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            callback(Result.success(it.resultCode == Activity.RESULT_OK))
        }
}
