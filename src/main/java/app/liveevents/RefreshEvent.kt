package app.liveevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** Asks the home screen to refresh the weather of its cities. */
class RefreshEvent : LiveEvent
