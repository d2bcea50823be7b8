package app.liveevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** A display setting (unit, format) was changed: the screens showing weather redraw. */
class SidebarEvent : LiveEvent
