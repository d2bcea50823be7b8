/*
 * Looks up places near the given coordinates and emits one Place, or null, into the flow. The
 * first city returned has its province, timezone, name and city overwritten by non-empty fields of
 * locationData before the factory builds a current, fetch-flagged Place. A built place is selected
 * in CityRepository and posted on LiveEventBus before being emitted. One analytics event is logged
 * per outcome.
 */
package app.weather.viewmodel

import airquality.api.PointLookupFetcher
import app.liveevents.ModelLiveEvent
import app.location.LocationData
import app.repository.CityRepository
import app.weather.Place
import app.concurrent.StringDecoder
import com.jeremyliao.liveeventbus.LiveEventBus
import inform.Analytics
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Place?>.homeSyncRoutine(locationData: LocationData) {
    val fetchedWeather = PointLookupFetcher().fetchLocationsNear(locationData.lat, locationData.lon)
    val cities = fetchedWeather?.cities

    if (!cities.isNullOrEmpty()) {
        val city = cities[0]

        // Only non-empty fields replace looked-up values; locationData.state is written into
        // city.name.
        locationData.province?.takeIf { it.isNotEmpty() }?.let { city.province = it }
        locationData.timezone?.takeIf { it.isNotEmpty() }?.let { city.timezone = it }
        locationData.state?.takeIf { it.isNotEmpty() }?.let { city.name = it }
        locationData.city?.takeIf { it.isNotEmpty() }?.let { city.city = it }

        val resolvedPlace = Place.PlaceFactory.create(city, isCurrent = true, isFetch = true)

        if (resolvedPlace != null) {
            CityRepository.selectCity(resolvedPlace)
            val liveEventModel = ModelLiveEvent(resolvedPlace)
            LiveEventBus.get(ModelLiveEvent::class.java).post(liveEventModel)
        }
        val emitted = resolvedPlace
        // Emitted even when the factory returned null, so collectors get null here too.
        emit(emitted)
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    } else {
        val emitted: Place? = null
        emit(emitted)
        // A null list and an empty list both emit null but log different events.
        if (cities == null) {
            Analytics.logEvent(StringDecoder.decode("", ""), null)
        } else {
            Analytics.logEvent(StringDecoder.decode("", ""), null)
        }
    }
}
