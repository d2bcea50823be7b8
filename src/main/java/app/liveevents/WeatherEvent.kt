package app.liveevents

import app.model.CurrentConditions2
import app.model.DailyForecast
import com.jeremyliao.liveeventbus.core.LiveEvent

/** The current weather (or today's forecast) of the first shown city, posted when the home page shows it. */
class WeatherEvent(val current: CurrentConditions2?, val daily: DailyForecast?) : LiveEvent
