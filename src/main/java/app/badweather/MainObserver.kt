package app.badweather

import androidx.lifecycle.Observer
import app.liveevents.SidebarEvent
import com.seldetix.noaa.ui.main.MainSidebarActivity

// type 2: a unit setting changed, the sidebar redraws its account card with the new units
class MainObserver(private val target: Any, private val type: Int) : Observer<SidebarEvent> {
    override fun onChanged(value: SidebarEvent) {
        (target as MainSidebarActivity).bindAccountCard()
    }
}
