/*
 * Screen model for a place's forecast entries. On creation it looks up the place for the id taken
 * from the saved state. If CityRepository has no such place, it checks connectivity, resolves the
 * position through FindCityRepository, fetches and stores the forecast, and writes it into the
 * state. handleIntent routes screen events: SubmitLocation reads cached forecasts for the current
 * place, Reload repeats the network path, and Dismiss passes the current place to
 * AddCityCoroutine. All work runs on Dispatchers.IO in viewModelScope, with Retry emitted as
 * loading starts and Refresh or Search emitted when it ends.
 */
package app.weather.viewmodel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.concurrent.StringDecoder
import app.mvi.BaseMviViewModel
import app.repository.CityRepository
import app.repository.FindCityRepository
import app.model.City
import kotlinx.coroutines.CoroutineScope
import app.repository.WeatherRepository
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BadWeatherListViewModel(savedStateHandle: SavedStateHandle) : BaseMviViewModel<ListEvent, ListState, ListAction>() {

    // Extract argument from SavedStateHandle
    val locationId = savedStateHandle.get<Any>(StringDecoder.decode("", "")) as? Long ?: 0L

    /**
     * Joined keys of the last fetched forecast, built by WeatherRepository.joinKeys; empty until a
     * fetch finishes. SubmitLocation compares a cached forecast's keys against it to decide
     * whether to refetch.
     */
    @JvmField var zoneId: String = ""

    init {
        // A place already held by CityRepository goes to InitCoroutine; only when none is found
        // does the network path below run.
        val place = CityRepository.findCityById(locationId)
        if (place != null) {
            // The block is an object cast to the suspending lambda type, receiving the place and
            // this view model.
            viewModelScope.launch(Dispatchers.IO, block = InitCoroutine(place, this@BadWeatherListViewModel, null) as suspend CoroutineScope.() -> Unit)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                val cm = MyApplication.appContext.getSystemService(ConnectivityManager::class.java)!!
                // Checks the active network's capabilities for internet access; a null network or
                // null capabilities counts as offline, and if the call throws, the older
                // activeNetworkInfo check decides instead.
                val isNetworkConnected = try {
                    val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } catch (e: Exception) {
                    e.printStackTrace()
                    val active = cm.activeNetworkInfo
                    active?.isConnected == true
                }

                if (!isNetworkConnected) {
                    // Offline: hide the list and stop without emitting Retry; Reload sets visible
                    // back to true.
                    reduceState { copy(visible = false) }
                    return@launch
                }

                emitEffect(ListAction.Retry)
                // Looks the position up by the same id; a null result, or a City the factory does
                // not turn into a Place, ends in the branch below.
                val resolvedLocation = FindCityRepository.INSTANCE.getPositionInfo(locationId) as City?
                val resolvedPlace = resolvedLocation?.let { Place.PlaceFactory.create(it, false, false) }

                if (resolvedPlace == null) {
                    // Clears only footer, leaves location and days as they were, and still emits
                    // Refresh to pair with the Retry above.
                    reduceState { copy(footer = null) }
                    emitEffect(ListAction.Refresh)
                    return@launch
                }

                val fetchedWeather = WeatherRepository.fetchAndStoreForecast(resolvedPlace.id, resolvedPlace.lat, resolvedPlace.lon)
                // zoneId is assigned even when the fetch returns null, since joinKeys receives
                // that null as is.
                zoneId = WeatherRepository.joinKeys(fetchedWeather)
                if (fetchedWeather?.forecasts != null) {
                    // The forecast hash is updated only when forecasts are present.
                    WeatherRepository.updateForecastHash(resolvedPlace.lat, resolvedPlace.lon, fetchedWeather)
                }
                reduceState {
                    // A null fetch or null forecasts leave days as an empty list.
                    copy(location = resolvedPlace, days = fetchedWeather?.forecasts.orEmpty())
                }
                emitEffect(ListAction.Refresh)
            }
        }
    }

    override fun createInitialState(): ListState {
        // Starts visible with no place, no entries and no names; the init block or Reload fills
        // location and days.
        return ListState(
            visible = true,
            location = null,
            days = emptyList(),
            footer = null,
            cityName = null,
            stateName = null
        )
    }

    override fun handleIntent(event: ListEvent) {
        when (val action = event) {
            is ListEvent.SubmitLocation -> {
                val city = action.cityName
                val state = action.stateName
                val currentPlace = this@BadWeatherListViewModel.state.value.location

                // Without a loaded place there is nothing to look up, so the event is dropped with
                // no effect emitted.
                if (currentPlace == null) return

                viewModelScope.launch(Dispatchers.IO) {
                    emitEffect(ListAction.Retry)
                    // Cache lookup keyed by the current place, the submitted city name and zoneId;
                    // stateName is not part of the lookup.
                    val fetchedWeather = WeatherRepository.readCacheByKey(currentPlace.id, currentPlace.lat, currentPlace.lon, city, zoneId)
                    val result = fetchedWeather?.forecasts

                    if (result == null) {
                        // No cached forecasts: emits Search carrying the no_weather string instead
                        // of Refresh, and the state stays unchanged.
                        emitEffect(ListAction.Search(MyApplication.appContext.getString(R.string.no_weather)))
                        return@launch
                    }

                    // When the cached entry's keys differ from zoneId, a fresh forecast is fetched
                    // and stored, and zoneId follows it only if that fetch has forecasts; the
                    // state below still receives the cached result.
                    if (WeatherRepository.joinKeys(fetchedWeather) != zoneId) {
                        val freshFetch = WeatherRepository.fetchAndStoreForecast(currentPlace.id, currentPlace.lat, currentPlace.lon)
                        if (freshFetch?.forecasts != null) {
                            zoneId = WeatherRepository.joinKeys(freshFetch)
                        }
                    }
                    // CityUpdateLambda receives both names and the cached forecasts and is applied
                    // to the current state through setState.
                    setState(CityUpdateLambda(city, state, result))
                    emitEffect(ListAction.Refresh)
                }
            }
            is ListEvent.Reload -> {
                // Same steps as the init block's fallback, but this runs even when CityRepository
                // holds the place, and the final state also restores visible.
                viewModelScope.launch(Dispatchers.IO) {
                    val cm = MyApplication.appContext.getSystemService(ConnectivityManager::class.java)!!
                    val isNetworkConnected = try {
                        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val active = cm.activeNetworkInfo
                        active?.isConnected == true
                    }

                    if (!isNetworkConnected) {
                        reduceState { copy(visible = false) }
                        return@launch
                    }

                    emitEffect(ListAction.Retry)
                    val resolvedLocation = FindCityRepository.INSTANCE.getPositionInfo(locationId) as City?
                    val resolvedPlace = resolvedLocation?.let { Place.PlaceFactory.create(it, false, false) }

                    if (resolvedPlace == null) {
                        reduceState { copy(footer = null) }
                        emitEffect(ListAction.Refresh)
                        return@launch
                    }

                    val fetchedWeather = WeatherRepository.fetchAndStoreForecast(resolvedPlace.id, resolvedPlace.lat, resolvedPlace.lon)
                    zoneId = WeatherRepository.joinKeys(fetchedWeather)
                    if (fetchedWeather?.forecasts != null) {
                        WeatherRepository.updateForecastHash(resolvedPlace.lat, resolvedPlace.lon, fetchedWeather)
                    }
                    // the list that had no network shows again
                    reduceState {
                        copy(visible = true, location = resolvedPlace, days = fetchedWeather?.forecasts.orEmpty())
                    }
                    emitEffect(ListAction.Refresh)
                }
            }
            is ListEvent.Dismiss -> {
                // Acts only once a place has been loaded; no state change or effect happens here.
                val currentPlace = this.state.value.location
                if (currentPlace != null) {
                    viewModelScope.launch(Dispatchers.IO, block = AddCityCoroutine(currentPlace, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }

    /** Applies [reducer] (a ListState to ListState function) to the state. */
    fun setState(reducer: (Any?) -> Any?) = reduceState { reducer(this) as ListState }
}
