/*
 * Receives the results of an AppState permission request on behalf of a HomeFragment and reports
 * them. On failure it dismisses the loading dialog, and on completion it runs SwitchRunnable with
 * the activity, both through runOnUiThread. Each callback then logs one analytics event, chosen by
 * the first true flag of permissionChecker in the order isTypeTwo, isTypeThree, isTypeSix. Failure
 * events also carry the progress as a string and the message. When none of the three flags is set,
 * nothing is logged.
 */
package app.payment

import app.concurrent.StringDecoder
import app.concurrent.SwitchRunnable
import app.state.AppState
import app.loading.LoadingDialogs
import app.util.MapUtils
import app.weather.ProgressInfo
import inform.Analytics

class PermissionResultListener(
    val activity: HomeFragment,
    val permissionChecker: ProgressInfo
) : AppState.PermissionCallback {
    override fun onRequestFailed(code: Int, progress: Int, message: String) {
        // runOnUiThread runs the block at once on the UI thread and otherwise posts it there, so
        // the dialog is always touched on the UI thread.
        activity.runOnUiThread { LoadingDialogs.dismissLoadingDialog(activity) }
        // Only the first true flag logs; if isTypeTwo and isTypeSix are both true, only the
        // isTypeTwo event is sent.
        if (permissionChecker.isTypeTwo) {
            // progress is turned into a string because the map holds only string values.
            Analytics.logEvent(
                StringDecoder.decode("", ""), MapUtils.mapOf(
                    StringDecoder.decode("", "") to
                        StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") to
                        progress.toString(),
                    StringDecoder.decode("", "") to
                        message
                )
            )
        } else if (permissionChecker.isTypeThree) {
            Analytics.logEvent(
                StringDecoder.decode("", ""), MapUtils.mapOf(
                    StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") to progress.toString(),
                    StringDecoder.decode("", "") to message
                )
            )
        } else if (permissionChecker.isTypeSix) {
            Analytics.logEvent(
                StringDecoder.decode("", ""), MapUtils.mapOf(
                    StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") to progress.toString(),
                    StringDecoder.decode("", "") to message
                )
            )
        }
    }

    override fun onRequestComplete() {
        // The UI work is queued first; the analytics event below is logged on the calling thread
        // without waiting for it.
        activity.runOnUiThread(SwitchRunnable(activity, 17))
        // Same flag order as in onRequestFailed, but the completion events carry one fixed entry
        // and no progress or message.
        if (permissionChecker.isTypeTwo) {
            Analytics.logEvent(StringDecoder.decode("", ""), MapUtils.mapOf(
                StringDecoder.decode("", "") to StringDecoder.decode("", "")
            ))
        } else if (permissionChecker.isTypeThree) {
            Analytics.logEvent(
                StringDecoder.decode("", ""),
                MapUtils.mapOf(
                    StringDecoder.decode("", "") to StringDecoder.decode("", "")
                )
            )
        } else if (permissionChecker.isTypeSix) {
            Analytics.logEvent(
                StringDecoder.decode("", ""),
                MapUtils.mapOf(
                    StringDecoder.decode("", "") to StringDecoder.decode("", "")
                )
            )
        }
    }
}
