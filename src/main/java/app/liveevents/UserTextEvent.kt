package app.liveevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** Asks the home card of city [tag] to read [data] aloud. */
class UserTextEvent(val tag: Long, val data: String) : LiveEvent
