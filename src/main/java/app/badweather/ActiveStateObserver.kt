/*
 * Receives city change events for the home screen, casting each value to CityChangedEvent and then
 * checking whether that activity is currently visible.
 */
package app.badweather

import androidx.lifecycle.Observer
import app.liveevents.CityChangedEvent
import com.seldetix.noaa.ui.main.HomeActivity2

class ActiveStateObserver(private val activity: HomeActivity2) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The cast throws ClassCastException on null or any other event type, so this observer
        // must only be attached to CityChangedEvent sources.
        val it = value as CityChangedEvent
        if (activity.visible) {
        }
    }
}
