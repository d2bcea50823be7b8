package app.intent.route

import android.content.Intent
import androidx.lifecycle.withStarted
import com.seldetix.noaa.ui.main.HomeActivity2
import com.seldetix.noaa.ui.pay.PayDialogActivity
import kotlinx.coroutines.delay

/**
 * Delay 200 ms, then launch [PayDialogActivity] once the host activity has
 * reached STARTED, and set [AdConfigReader.payPromptShown].
 */
class DelayedPayLaunch(private val host: HomeActivity2) {
    suspend fun execute() {
        delay(200)
        host.lifecycle.withStarted {
            host.startActivity(Intent(host, PayDialogActivity::class.java))
            AdConfigReader.payPromptShown = true
        }
    }
}
