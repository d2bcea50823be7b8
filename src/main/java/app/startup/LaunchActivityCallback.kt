package app.startup

import W6.G_2
import W6.W_2
import W6.f_2
import android.app.Activity
import com.seldetix.noaa.MyApplication
import kotlin.jvm.functions.Function2

class LaunchActivityCallback : Function2<Activity, Boolean, Unit> {
    override fun invoke(
        activity: Activity, isFirstLaunch: Boolean
    ) {
        val application = MyApplication.appContext
        f_2.b(G_2.a(W_2.b), null, null, StartupSyncCoroutine(isFirstLaunch, activity, null), 3)
    }
}
