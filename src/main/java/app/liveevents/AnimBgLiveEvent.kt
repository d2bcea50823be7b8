/*
 * Bus event that carries a single AnimBgState.Animation to subscribers.
 */
package app.liveevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import com.seldetix.noaa.ui.animbg.AnimBgState

class AnimBgLiveEvent(val payload: AnimBgState.Animation) : LiveEvent
