/*
 * Shows a loading dialog while AppUpdateChecker decides whether to prompt for an update. When it
 * returns false, a short toast shows the latest-version string; the dialog is then dismissed.
 */
package app.badweather

import android.widget.Toast
import com.seldetix.noaa.MyApplication
import app.loading.LoadingDialogs
import app.update.AppUpdateChecker
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.MainSidebarActivity

suspend fun checkSidebarUpdate(activity: MainSidebarActivity) {
    LoadingDialogs.showLoadingDialog(activity)
    if (!AppUpdateChecker.promptUpdate(activity, {})) {
        val msg = MyApplication.appContext.getString(R.string.latest_version)
        Toast.makeText(MyApplication.appContext, msg, Toast.LENGTH_SHORT).show()
    }
    LoadingDialogs.dismissLoadingDialog(activity)
}
