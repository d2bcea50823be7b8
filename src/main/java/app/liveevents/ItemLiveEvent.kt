package app.liveevents

import app.intent.route.RatingState
import com.jeremyliao.liveeventbus.core.LiveEvent

class ItemLiveEvent(val payload: RatingState) : LiveEvent
