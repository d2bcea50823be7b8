/*
 * Reports the outcome of a request made through AppState for one ProgressInfo back to
 * PayActivity2. Completion hands UiThreadTask to the activity's UI thread and failure hands it
 * HideProgressTask, each before any logging. Both then log one analytics event picked by the first
 * true flag among isTypeTwo, isTypeThree and isTypeSix, checked in that order; with none set,
 * nothing is logged.
 */
package app.payment

import app.concurrent.StringDecoder
import app.state.AppState
import app.permission.HideProgressTask
import app.permission.UiThreadTask
import app.utils.MapUtils
import app.weather.ProgressInfo
import inform.Analytics

class PermissionCallbackImpl(
    private val activity: PayActivity2,
    private val permissionStatus: ProgressInfo
) :
    AppState.PermissionCallback {
    override fun onRequestComplete() {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so it may still be pending when the logging below runs.
        activity.runOnUiThread(UiThreadTask(activity))
        // Only the first matching flag logs: if both isTypeTwo and isTypeSix are true, only the
        // isTypeTwo event is sent. Each event carries a single decoded key-value pair.
        if (permissionStatus.isTypeTwo) {
            Analytics.log(
                StringDecoder.decode("", ""),
                MapUtils.toMap(
                    (
                        StringDecoder.decode("", "") to StringDecoder.decode("", "")
                        )
                )
            )
        } else if (permissionStatus.isTypeThree) {
            Analytics.log(
                StringDecoder.decode("", ""),
                MapUtils.toMap(
                    (
                        StringDecoder.decode("", "") to StringDecoder.decode("", "")
                        )
                )

            )
        } else if (permissionStatus.isTypeSix) {
            Analytics.log(
                StringDecoder.decode("", ""),
                MapUtils.toMap(
                    (
                        StringDecoder.decode("", "") to StringDecoder.decode("", "")
                        )
                )

            )
        }
    }

    override fun onRequestFailed(code: Int, cancelCode: Int, cancelRation: String) {
        activity.runOnUiThread(HideProgressTask(activity))
        // Failure events add two entries to the fixed pair: cancelCode as a decimal string, so 3
        // becomes "3", and cancelRation unchanged.
        if (permissionStatus.isTypeTwo) {
            Analytics.log(
                StringDecoder.decode("", ""),
                MapUtils.toMap(
                    StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") to cancelCode.toString(),
                    StringDecoder.decode("", "") to cancelRation
                )

            )
        } else if (permissionStatus.isTypeThree) {
            Analytics.log(
                StringDecoder.decode("", ""),
                MapUtils.toMap(
                    StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") to cancelCode.toString(),
                    StringDecoder.decode("", "") to cancelRation
                )
            )
        } else if (permissionStatus.isTypeSix) {
            Analytics.log(
                StringDecoder.decode("", ""),
                MapUtils.toMap(
                    StringDecoder.decode("", "") to StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") to cancelCode.toString(),
                    StringDecoder.decode("", "") to cancelRation
                )
            )
        }
    }

}
