/*
 * Loads the active city and its forecast once, when the view model is created, and publishes them
 * as WidgetState. Incoming intents are ignored.
 */
package app.widget

import androidx.lifecycle.viewModelScope
import app.mvi.BaseMviViewModel
import app.mvi.UiEffect
import app.mvi.UiEvent
import app.repository.CityRepository
import app.repository.WeatherRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppWidgetsViewModel : BaseMviViewModel<UiEvent, WidgetState, UiEffect>() {

    override fun createInitialState(): WidgetState {
        return WidgetState()
    }

    init {
        viewModelScope.launch {
            // The repository lookups run on the IO dispatcher, and reduceState is called from that
            // context.
            withContext(Dispatchers.IO) {

                // If there is no active city or no forecast, the block returns early and the state
                // stays at the empty initial WidgetState.
                val city =
                    CityRepository.findActiveCity() ?: return@withContext

                val forecast =
                    WeatherRepository.fetchWeather(city) ?: return@withContext

                reduceState {
                    copy(
                        widget = city,
                        settings = forecast.current,
                        items = forecast.daily.orEmpty(),
                    )
                }
            }
        }
    }

    override fun handleIntent(intent: UiEvent) {
        // No actions are handled on this screen.
    }
}
