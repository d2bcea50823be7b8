/*
 * Acts on the new switch state, waits one second, then, once the activity is started, closes the
 * loading dialog opened by SetUnitStateListener and rebuilds the item list.
 */
package app.home2

import androidx.lifecycle.withStarted
import app.loading.LoadingDialogs
import app.push.GoingOnPush
import com.seldetix.noaa.core.daily.DailyService
import com.seldetix.noaa.ui.set.SetUnitActivity
import kotlinx.coroutines.delay

internal class SetUnitRefreshCoroutine(
    private val enable: Boolean,
    private val activity: SetUnitActivity
) {
    suspend fun run() {
        if (enable){
            GoingOnPush.postNotify(true)
        }else{
            DailyService.Scheduler.sendRefresh()
        }
        delay(1000)
        activity.lifecycle.withStarted {
            LoadingDialogs.dismissLoadingDialog(activity)
            activity.refreshItems()
        }
    }
}
