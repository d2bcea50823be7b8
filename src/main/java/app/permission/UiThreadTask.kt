package app.permission

import android.widget.Toast
import app.loading.LoadingDialogs
import app.payment.PayActivity2
import com.seldetix.noaa.MyApplication

/** Run on the main thread when a purchase from [activity] went through: the loading dialog goes, a toast says so and the screen closes. */
class UiThreadTask(private val activity: PayActivity2) : Runnable {
    override fun run() {
        LoadingDialogs.dismissLoadingDialog(activity)
        Toast.makeText(MyApplication.appContext, MyApplication.appContext.getString(2131952643), Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
