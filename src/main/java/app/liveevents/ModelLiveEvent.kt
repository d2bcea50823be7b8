/*
 * Bus event that carries a single Place to subscribers.
 */
package app.liveevents

import app.weather.Place
import com.jeremyliao.liveeventbus.core.LiveEvent

class ModelLiveEvent(val payload: Place) : LiveEvent
