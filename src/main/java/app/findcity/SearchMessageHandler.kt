/*
 * Runs a city search when the handler receives message 1 carrying a keyword: the search panel is
 * hidden, the result list is shown and scrolled to the top, an event is logged and searchCities
 * runs on the IO dispatcher.
 */
package app.findcity

import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import inform.Analytics
import app.concurrent.StringDecoder
import kotlinx.coroutines.Dispatchers

class SearchMessageHandler(val fragment: FindCityActivity2) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            val keyword = msg.obj as String
            fragment.hideSearchPanel()
            fragment.binding.searchResultLayout.container.visibility = View.VISIBLE
            fragment.binding.searchResultLayout.recycler.scrollToPosition(0)
            Analytics.logEvent(StringDecoder.decode("", ""), null)
            val vm = fragment.cityViewModel
            vm.viewModelScope.launch(Dispatchers.IO) {
                vm.searchCities(keyword)
            }
        }
        // Returning false leaves the message unconsumed, so the Handler's own handleMessage also
        // runs.
        return false
    }
}
