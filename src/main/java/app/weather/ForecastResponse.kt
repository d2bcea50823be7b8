package app.weather

import app.model.CurrentConditions2
import app.model.DailyForecast
import app.model.Forecast

/** One location's weather as the screens read it: current conditions, hourly and daily forecasts. */
data class ForecastResponse(
    val current: CurrentConditions2,
    val forecasts: List<Forecast>?,
    val daily: List<DailyForecast>?
)
