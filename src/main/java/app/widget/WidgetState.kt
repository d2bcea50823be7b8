/*
 * Holds the widget's place, current conditions and daily forecasts. Until loading succeeds, these
 * are null or empty by default.
 */
package app.widget

import app.mvi.UiState
import app.weather.Place
import app.model.CurrentConditions2
import app.model.DailyForecast

data class WidgetState(
    val widget: Place? = null,
    val settings: CurrentConditions2? = null,
    val items: List<DailyForecast> = emptyList(),
) : UiState
