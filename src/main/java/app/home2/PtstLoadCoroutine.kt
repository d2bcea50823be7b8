/*
 * Shows a toast and waits five seconds when push is enabled, then loads the active city and its
 * weather. The STATUS target reports them directly; any other target starts a detached IO
 * coroutine that finds the matching sender and sends a notification.
 */
package app.home2

import android.widget.Toast
import app.alert.ChatTarget
import app.alert.PushCenter
import com.seldetix.noaa.MyApplication
import app.concurrent.StringDecoder
import app.repository.CityRepository
import app.repository.WeatherRepository
import com.seldetix.noaa.ui.set.PtstActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PtstLoadCoroutine(private val mode: ChatTarget) {

    suspend fun run() {
        if (PtstActivity.pushEnabled) {
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    MyApplication.appContext,
                    StringDecoder.decode("", ""),
                    Toast.LENGTH_SHORT
                ).show()
            }
            delay(5000)
        }

        val defaultCity = CityRepository.findActiveCity()
        // Weather is fetched only when an active city exists; otherwise nwsResponse stays null.
        val nwsResponse = defaultCity?.let { WeatherRepository.fetchWeather(it) }
        if (mode == ChatTarget.STATUS) {
            PushCenter.reportStatus(defaultCity, nwsResponse)
            return
        }
        // This scope is tied to no lifecycle, so run returns before the notification is sent, and
        // cancelling the caller does not stop it.
        CoroutineScope(Dispatchers.IO).launch {
            // The body of CityQueueCoroutine: the sender of this target among the channels first, then among all tasks
            val sender = PushCenter.channels.firstOrNull { it.subscription == mode }
                ?: PushCenter.createTasks().firstOrNull { it.subscription == mode } ?: return@launch
            if (sender !in PushCenter.channels && defaultCity == null) return@launch
            PushCenter.sendNotification(sender, defaultCity, nwsResponse, MyApplication.isReady)
        }
    }
}
