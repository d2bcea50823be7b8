package app.liveevents

import app.model.CurrentConditions2
import com.jeremyliao.liveeventbus.core.LiveEvent

/** The current weather of the first shown city, posted when the home page shows it. */
class WeatherEvent(val current: CurrentConditions2?, val extra: Any?) : LiveEvent
