package app.intent.route

import androidx.lifecycle.withResumed
import com.seldetix.noaa.ui.main.HomeActivity2
import kotlinx.coroutines.delay

/**
 * Delay 500 ms, then call [IntentRouter.requestNotificationPermission] once
 * the host activity has reached RESUMED.
 */
class DelayedDialogShow(
    private val host: HomeActivity2,
    private val text: String,
) {
    suspend fun execute() {
        delay(500)
        host.lifecycle.withResumed {
            IntentRouter.requestNotificationPermission(host = host,
                reason = text, autoShow = false)
        }
    }
}
