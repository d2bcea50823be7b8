package app.liveevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** The located (GPS) city's weather was loaded again. */
class CityChangedEvent : LiveEvent
