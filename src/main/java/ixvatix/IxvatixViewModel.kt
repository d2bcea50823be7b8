package ixvatix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.CachedHeader
import app.mvi.ViewState
import app.repository.IxvatixRepository
import domain.Earthquake
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the earthquake list of the earthquake screen: [ViewState.Idle] when nothing could be loaded. */
class IxvatixViewModel : ViewModel() {

    val earthquakes = MutableLiveData<ViewState<List<Earthquake>>>()

    fun reload() {
        viewModelScope.launch {
            val header: CachedHeader? = withContext(Dispatchers.IO) { IxvatixRepository.INSTANCE.getIxvatixList() }
            val list = header?.earthquakes
            earthquakes.value = if (list != null) ViewState.Success(list) else ViewState.Idle
        }
    }
}
