/*
 * Fetches the weather bundle for the fragment's city, then binds the current conditions and the
 * first daily forecast once the fragment is at least STARTED.
 */
package app.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.repository.WeatherRepository

internal class PermissionInitCoroutine(
    private val dialog: WeatherDetailFragment
) {
    suspend fun run() {
        // Without a city, nothing is fetched or bound.
        val place = dialog.city ?: return
        val bundle = WeatherRepository.fetchBundle(place)
        val current = bundle?.current
        val daily0 = bundle?.daily?.get(0)
        // Suspends until STARTED, so binding never runs in an earlier state. Null values are
        // passed on to the bind methods.
        dialog.lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
            dialog.bindCurrentWeather(place, current)
            dialog.bindForecast(place, daily0)
        }
    }
}
