/*
 * Bus event that carries a single StartupStep to subscribers.
 */
package app.liveevents

import com.jeremyliao.liveeventbus.core.LiveEvent

class ItemLiveEvent(val payload: StartupStep) : LiveEvent
