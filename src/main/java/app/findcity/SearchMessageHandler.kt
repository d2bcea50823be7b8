package app.findcity

import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.viewModelScope
import W6.W_2
import kotlinx.coroutines.launch
import inform.Analytics
import app.concurrent.StringDecoder

class SearchMessageHandler(val fragment: FindCityActivity2) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            val keyword = msg.obj as String
            fragment.hideSearchPanel()
            fragment.binding.searchResultLayout.container.visibility = View.VISIBLE
            fragment.binding.searchResultLayout.recycler.scrollToPosition(0)
            Analytics.logEvent(StringDecoder.decode("", ""), null)
            val vm = fragment.getCityViewModel()
            vm.viewModelScope.launch(W_2.b) {
                vm.searchCities(keyword)
            }
        }
        return false
    }
}
