package app.liveevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** Posted on LiveEventBus each time the app comes to the foreground or goes to the background. */
class PriceCache : LiveEvent
