package app.intent.route

import android.content.Intent
import androidx.lifecycle.withStarted
import com.seldetix.noaa.ui.main.HomeActivity2
import app.payment.PayActivity2
import kotlinx.coroutines.delay

/**
 * Delay 200 ms, then launch [PayActivity2] once the host activity has
 * reached STARTED, and set [AdConfigReader.payPromptShown].
 */
class DelayedPayLaunch(private val host: HomeActivity2) {
    suspend fun execute() {
        delay(200)
        host.lifecycle.withStarted {
            host.startActivity(Intent(host, PayActivity2::class.java))
            AdConfigReader.payPromptShown = true
        }
    }
}
