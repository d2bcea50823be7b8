package app.citylist

import app.weather.Place
import app.weather.viewmodel.homeSyncRoutine
import kotlinx.coroutines.flow.flow

/**
 * Adds the located city to the list (the Add intent): [homeSyncRoutine] looks the location up and selects
 * the city it finds; the list is then reloaded, and a found city ends the screen (Done).
 */
class ResultCoroutine(
    private val action: CityListIntent.Add,
    private val viewModel: CityListViewModel
) {
    suspend fun run() {
        var place: Place? = null
        flow<Place?> { homeSyncRoutine(action.source) }.collect { place = it }
        viewModel.loadList()
        viewModel.emitEvent(CityListEffect.Idle)
        if (place != null) {
            viewModel.emitEvent(CityListEffect.Done)
        }
    }
}
