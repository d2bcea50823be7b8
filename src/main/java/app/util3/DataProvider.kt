package app.util3

import android.content.Intent
import app.common.Logger
import app.intent.route.AdConfigReader
import app.payment.PayActivity2
import com.seldetix.noaa.MyApplication

/** Shared no-argument callback; [id] selects the action (callers: ScreenFactory kind 0, ExtHomeLoadSuspend). */
class DataProvider(@JvmField val id: Int) : () -> Unit {

    override fun invoke() {
        when (id) {
            // the hourly list's footer action (SectionAdapter): opens the premium screen
            5 -> {
                val context = MyApplication.appContext
                val intent = Intent(context, PayActivity2::class.java)
                Logger.launch(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
            }
            // dismissal of the update prompt shown from home: goes on to the ad step, as StartupObserver does
            6 -> AdConfigReader.show()
            else -> Unit
        }
    }
}
