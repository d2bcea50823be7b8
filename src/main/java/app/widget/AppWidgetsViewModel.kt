package app.widget

import androidx.lifecycle.viewModelScope
import app.mvi.BaseMviViewModel
import app.mvi.UiEvent
import app.repository.CityRepository
import app.repository.WeatherRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppWidgetsViewModel : BaseMviViewModel<WidgetState, UiEvent, UiAction>() {

    override fun createInitialState(): WidgetState {
        return WidgetState()
    }

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                val city =
                    CityRepository.findActiveCity() ?: return@withContext

                val forecast =
                    WeatherRepository.fetchWeather(city)

                reduceState {
                    copy(
                        widget = city,
                        settings = forecast.currentConditions,
                        items = forecast.forecasts,
                    )
                }
            }
        }
    }

    override fun handleAction(action: UiAction) {
        // No actions are handled on this screen.
    }
}
