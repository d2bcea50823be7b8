package app.widget

import app.mvi.UiState
import app.weather.Place
import forecast.CurrentConditions2
import forecast.DailyForecast

data class WidgetState(
    val widget: Place? = null,
    val settings: CurrentConditions2? = null,
    val items: List<DailyForecast> = emptyList(),
) : UiState
