package app.weather.viewmodel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.concurrent.StringDecoder
import app.mvi.BaseMviViewModel
import app.repository.CityRepository
import app.repository.FindCityRepository
import app.repository.WeatherRepository
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BadWeatherListViewModel(savedStateHandle: SavedStateHandle) : BaseMviViewModel<ListEvent, ListState, ListAction>() {

    // Extract argument from SavedStateHandle
    private val locationId = savedStateHandle.get<Long>(StringDecoder.decode("", "")) ?: 0L

    private var zoneId: String = ""

    init {
        val place = CityRepository.findCityById(locationId)
        if (place != null) {
            viewModelScope.launch(Dispatchers.IO) {
                InitCoroutine(place, this@BadWeatherListViewModel)
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                val cm = MyApplication.appContext.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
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

                emitEvent(ListAction.Retry)
                val resolvedLocation = FindCityRepository.getPositionInfo(locationId)
                val resolvedPlace = resolvedLocation?.let { Place.PlaceFactory.create(it, false, false) }

                if (resolvedPlace == null) {
                    reduceState { copy(footer = null) }
                    emitEvent(ListAction.Refresh)
                    return@launch
                }

                val fetchedWeather = WeatherRepository.fetchAndStoreForecast(resolvedPlace.id, resolvedPlace.lat, resolvedPlace.lon)
                zoneId = WeatherRepository.joinKeys(fetchedWeather)
                if (fetchedWeather?.alerts != null) {
                    WeatherRepository.updateForecastHash(resolvedPlace.lat, resolvedPlace.lon, fetchedWeather)
                }
                reduceState {
                    copy(location = resolvedPlace, days = fetchedWeather?.alerts.orEmpty())
                }
                emitEvent(ListAction.Refresh)
            }
        }
    }

    override fun createInitialState(): ListState {
        return ListState(
            visible = true,
            location = null,
            days = emptyList(),
            footer = null,
            cityName = null,
            stateName = null
        )
    }

    override fun onEvent(event: ListEvent) {
        when (val action = event) {
            is ListEvent.SubmitLocation -> {
                val city = action.cityName
                val state = action.stateName
                val currentPlace = uiState.value.location

                if (currentPlace == null) return

                viewModelScope.launch(Dispatchers.IO) {
                    emitEvent(ListAction.Retry)
                    val fetchedWeather = WeatherRepository.readCacheByKey(currentPlace.id, currentPlace.lat, currentPlace.lon, city, zoneId)
                    val result = fetchedWeather?.alerts

                    if (result == null) {
                        emitEvent(ListAction.Search(MyApplication.appContext.getString(R.string.no_weather)))
                        return@launch
                    }

                    if (WeatherRepository.joinKeys(fetchedWeather) != zoneId) {
                        val freshFetch = WeatherRepository.fetchAndStoreForecast(currentPlace.id, currentPlace.lat, currentPlace.lon)
                        if (freshFetch?.alerts != null) {
                            zoneId = WeatherRepository.joinKeys(freshFetch)
                        }
                    }
                    reduceState { copy(days = result, cityName = city, stateName = state) }
                    emitEvent(ListAction.Refresh)
                }
            }
            is ListEvent.Reload -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val cm = MyApplication.appContext.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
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

                    emitEvent(ListAction.Retry)
                    val resolvedLocation = FindCityRepository.getPositionInfo(locationId)
                    val resolvedPlace = resolvedLocation?.let { Place.PlaceFactory.create(it, false, false) }

                    if (resolvedPlace == null) {
                        reduceState { copy(footer = null) }
                        emitEvent(ListAction.Refresh)
                        return@launch
                    }

                    val fetchedWeather = WeatherRepository.fetchAndStoreForecast(resolvedPlace.id, resolvedPlace.lat, resolvedPlace.lon)
                    zoneId = WeatherRepository.joinKeys(fetchedWeather)
                    if (fetchedWeather?.alerts != null) {
                        WeatherRepository.updateForecastHash(resolvedPlace.lat, resolvedPlace.lon, fetchedWeather)
                    }
                    reduceState {
                        copy(location = resolvedPlace, days = fetchedWeather?.alerts.orEmpty())
                    }
                    emitEvent(ListAction.Refresh)
                }
            }
            is ListEvent.Dismiss -> {
                val currentPlace = uiState.value.location
                if (currentPlace != null) {
                    viewModelScope.launch(Dispatchers.IO) {
                        AddCityCoroutine(currentPlace)
                    }
                }
            }
        }
    }
}
