package app.liveevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** Asks the weather screens to load their forecast again. */
class SevenDayEvent : LiveEvent
