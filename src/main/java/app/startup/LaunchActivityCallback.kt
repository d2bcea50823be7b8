/*
 * Each call launches startup sync for the given activity and first-launch flag on the IO
 * dispatcher and returns without waiting; the new scope is not tied to the activity's lifecycle.
 */
package app.startup

import android.app.Activity
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchActivityCallback : Function2<Activity, Boolean, Unit> {
    override fun invoke(
        activity: Activity, isFirstLaunch: Boolean
    ) {
        val application = MyApplication.appContext
        CoroutineScope(Dispatchers.IO).launch(block = StartupSyncCoroutine(isFirstLaunch, activity, null) as suspend CoroutineScope.() -> Unit)
    }
}
