package air.activity

import airquality.AirData
import androidx.lifecycle.ViewModel
import app.mvi.ViewState
import app.repository.AlertRepository
import app.weather.Place
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Air quality of the air screen's city. */
class AirViewModel : ViewModel() {

    /** One state for [place]: [ViewState.Success] with its air data, [ViewState.Idle] when none could be loaded. */
    fun forecastBlock(place: Place): Flow<ViewState<AirData>> = flow {
        val data = AlertRepository.fetchAirData(place)
        emit(if (data != null) ViewState.Success(data) else ViewState.Idle)
    }
}
