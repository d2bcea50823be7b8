package app.intent.route

import androidx.lifecycle.withStarted
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.ui.main.HomeActivity2
import kotlinx.coroutines.delay
import app.liveevents.UserTextEvent
import app.repository.CityRepository

/**
 * Delay 1000 ms, then post a [UserTextEvent] for the active city once the
 * host activity has reached STARTED.
 */
class DelayedEventPost(
    private val host: HomeActivity2,
    private val text: String,
) {
    suspend fun execute() {
        delay(1_000)
        host.lifecycle.withStarted {
            val city = CityRepository.findActiveCity()
            if (city != null) {
                LiveEventBus.get(UserTextEvent::class.java)
                    .post(UserTextEvent(tag = city.id, data = text))
            }
        }
    }
}
