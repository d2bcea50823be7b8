/*
 * Holds LiveData for status, selection, search results and nearby results, and runs city search
 * and selection. searchCities posts the fetched results, or null, to searchResults. createCityFlow
 * turns a City into a Place and stores it through CityRepository. It then posts bus events and
 * emits the Place, logging analytics for each emission.
 */
package app.findcity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import airquality.api.SearchFetcher
import app.liveevents.ModelLiveEvent
import app.liveevents.RefreshEvent
import app.repository.CityRepository
import app.weather.Place
import app.concurrent.StringDecoder
import com.jeremyliao.liveeventbus.LiveEventBus
import inform.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import app.model.City
import app.model.ListingModel

class FindCityViewModel : ViewModel() {
    @JvmField val status = MutableLiveData<Place>()
    @JvmField val selection = MutableLiveData<ListingModel>()
    @JvmField val results = MutableLiveData<List<City>>()
    @JvmField val searchResults = MutableLiveData<List<City>>()

    suspend fun searchCities(query: String) {
        // A null search response posts null rather than an empty list.
        searchResults.postValue(SearchFetcher().fetchSearch(query)?.results)
    }

    fun createCityFlow(
        city: City,
        isLocated: Boolean,
        isSelected: Boolean,
        source: String?
    ): Flow<Place?> = flow {
        // When the factory returns null, nothing is stored or posted, but null is still emitted.
        var place: Place? = Place.PlaceFactory.create(city, isLocated, isSelected)

        if (place != null) {
            CityRepository.selectCity(place)
            // A refresh event is posted only when the source matches the decoded string.
            if (StringDecoder.decode("", "") == source) {
                LiveEventBus.get(RefreshEvent::class.java).post(RefreshEvent())
            }
            LiveEventBus.get(ModelLiveEvent::class.java).post(ModelLiveEvent(place))
        }

        emit(place)

    }.onEach {
        Analytics.log(StringDecoder.decode("", ""), null)
        Analytics.logEvent(StringDecoder.decode("", ""))
    }.flowOn(Dispatchers.IO)
}
