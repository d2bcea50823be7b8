/*
 * Checks a place's coordinates against a live forecast source through the repository, then sets
 * the home card's alert indicator from the result on the main thread.
 */
package homecard

import android.view.View
import app.model.LiveForecasts
import app.repository.WeatherRepository
import app.weather.Place
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlertDataLoader(
    private val location: Place?,
    private val source: LiveForecasts,
    private val view: HomeCardTopDefaultView
) {

    suspend fun load() {
        val lat = location?.lat ?: 0.0
        val lon = location?.lon ?: 0.0

        // Trace: isUnchanged returns true, hasChanged becomes false, and the indicator becomes
        // VISIBLE. A null place is checked as 0.0, 0.0.
        val hasChanged = !WeatherRepository.isUnchanged(lat, lon, source)

        withContext(Dispatchers.Main) {
            // The alert indicator is shown only when the check returns false
            if (!hasChanged) {
                view.binding.alertIndicator.visibility = View.VISIBLE
            } else {
                view.binding.alertIndicator.visibility = View.GONE
            }
        }
    }
}
