package app.intent.route

import androidx.lifecycle.withStarted
import com.seldetix.noaa.ui.main.HomeActivity2
import kotlinx.coroutines.delay

/**
 * Delay 200 ms, then call [AdConfigReader.reset] once the host activity has
 * reached STARTED.
 */
class DelayedPromptReset(
    private val host: HomeActivity2,
) {
    suspend fun execute() {
        delay(200)
        host.lifecycle.withStarted {
            AdConfigReader.reset()
        }
    }
}
