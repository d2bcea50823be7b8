/*
 * Passes each emitted RefreshEvent on to target.refresh(false); any other value, null included,
 * makes the cast throw.
 */
package app.home

import androidx.lifecycle.Observer
import app.liveevents.RefreshEvent

class DataObserver(private val target: HomeCityFragment) : Observer<Any?> {

    override fun onChanged(event: Any?) {
        event as RefreshEvent
        target.refresh(false)
    }
}
