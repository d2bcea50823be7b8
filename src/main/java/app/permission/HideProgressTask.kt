package app.permission

import app.loading.LoadingDialogs
import app.payment.PayActivity2

/** Run on the main thread when a purchase from [activity] failed: the loading dialog goes. */
class HideProgressTask(private val activity: PayActivity2) : Runnable {
    override fun run() {
        LoadingDialogs.dismissLoadingDialog(activity)
    }
}
