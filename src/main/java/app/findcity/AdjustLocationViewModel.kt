/*
 * Drives the screen where the user fine-tunes a located position on a map, in the MVI style of
 * BaseMviViewModel. On creation it reads stored coordinates to set the origin and the initial
 * target, then emits LoadingDone. Each new marker position cancels the previous lookup and builds
 * up to three MapPoint choices from reverse geocoding and a nearby-city fetch, with the first one
 * selected. Selecting an address moves the selected flag, and confirming stores the origin and the
 * chosen point and makes the point's city the selected city. requestData does nothing until init
 * has set originLocation.
 */
package app.findcity

import airquality.api.PointLookupFetcher
import android.location.Address
import androidx.lifecycle.viewModelScope
import app.location.AddressDetail
import app.location.GeocoderHelper
import app.location.LocationHelper
import app.model.City
import app.mvi.BaseMviViewModel
import app.prefs.LocalStore
import app.liveevents.ModelLiveEvent
import app.repository.CityRepository
import app.weather.Place
import com.jeremyliao.liveeventbus.LiveEventBus
import app.concurrent.StringDecoder
import app.util3.WeatherUnits
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class AdjustLocationViewModel : BaseMviViewModel<AdjustLocationIntent, AdjustLocationState, AdjustLocationEvent>() {

    /**
     * Both are written once by the init coroutine on the IO dispatcher and read from other
     * coroutines; origin is the stored showing position and target the point the map should start
     * at.
     */
    @Volatile var originLocation: LatLng? = null
    @Volatile var targetLocation: LatLng? = null

    /**
     * The last marker position handled; because they start at 0.0, a first marker exactly at 0,0
     * counts as unchanged and starts no lookup.
     */
    var lastLatitude = 0.0
    var lastLongitude = 0.0
    /**
     * The lookup started by the latest marker move, kept so that a newer move can cancel it.
     */
    private var lookup: Job? = null

    override fun createInitialState(): AdjustLocationState {
        return AdjustLocationState(true, null)
    }

    override fun handleIntent(intent: AdjustLocationIntent) {
        when (intent) {
            is AdjustLocationIntent.MarkerMovedIntent -> {
                // Repeated callbacks with the same coordinates are dropped, so only a real move
                // restarts the lookup.
                if (lastLatitude != intent.location.latitude || lastLongitude != intent.location.longitude) {
                    lastLatitude = intent.location.latitude
                    lastLongitude = intent.location.longitude
                    lookup?.cancel()
                    lookup = viewModelScope.launch(Dispatchers.IO) {
                        requestData(intent.location.latitude, intent.location.longitude)
                        // When originLocation is still null here, requestData returned without
                        // touching state, so this clears the initial loading flag and keeps the
                        // items.
                        if (originLocation == null) {
                            reduceState { AdjustLocationState(false, items) }
                        }
                    }
                }
            }
            is AdjustLocationIntent.AddressSelectedIntent -> reduceState {
                // Selection is by identity, so only the passed instance ends up selected, or none
                // if it is not in the list; toList gives the state a new list instance, which
                // AdjustLocationState's equals needs to see a change because the points are
                // changed in place.
                items?.forEach { it.selected = it === intent.address }
                AdjustLocationState(false, items?.toList())
            }
            is AdjustLocationIntent.ConfirmIntent -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // The chosen point is kept for the located position (LocationHelper.locate reads it back
                    // near the same position) and its city becomes the located city
                    val point = state.value.items?.firstOrNull { it.selected }
                    val origin = originLocation
                    // Without a selected point or a known origin nothing is stored, but Confirmed
                    // is still emitted below.
                    if (point != null && origin != null) {
                        LocalStore.store.putDouble(StringDecoder.decode("", ""), origin.latitude)
                        LocalStore.store.putDouble(StringDecoder.decode("", ""), origin.longitude)
                        LocalStore.store.putDouble(StringDecoder.decode("", ""), point.latitude)
                        LocalStore.store.putDouble(StringDecoder.decode("", ""), point.longitude)
                        // A Place is made only when the point carries a City; the address point
                        // gets one only when a nearby city was found.
                        val place = point.city?.let { Place.PlaceFactory.create(it, true, true) }
                        if (place != null) {
                            CityRepository.selectCity(place)
                            LiveEventBus.get(ModelLiveEvent::class.java).post(ModelLiveEvent(place))
                        }
                    }
                    emitEffect(AdjustLocationEvent.Confirmed)
                }
            }
        }
    }

    // The screen's handlers send their intents through here
    fun dispatch(intent: AdjustLocationIntent) = sendIntent(intent)

    private suspend fun requestData(latitude: Double, longitude: Double) {
        // Returns before any state change until init has set the origin.
        val originLat = originLocation?.latitude ?: return
        val originLng = originLocation?.longitude ?: return
        // Shows loading while keeping the current items visible.
        reduceState { AdjustLocationState(true, items) }
        val items = ArrayList<MapPoint>()
        val markerItem = AddressDetail(latitude, longitude)
        // Geocoding failures are printed and ignored; the point then lacks address fields and,
        // without a locality or sub-locality, no address item is added.
        try {
            val addressList = GeocoderHelper.reverseGeocode(latitude, longitude)
            if (!addressList.isNullOrEmpty()) {
                val address = addressList[0] as Address
                markerItem.mCountryCode = address.countryCode
                markerItem.mAdminArea = address.adminArea
                markerItem.mSubAdminArea = address.subAdminArea
                markerItem.mLocality = address.locality
                markerItem.mSubLocality = address.subLocality
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val current = markerItem
        var myAddressItem: MapPoint? = null
        // The title joins sub-locality and locality with a comma, for example Soho and London give
        // Soho,London; either alone is used as is, and with neither there is no address item.
        val title = if (!current.mSubLocality.isNullOrEmpty()) current.mSubLocality else null
        val name: String? = title?.let { t ->
            if (current.mLocality.isNullOrEmpty()) t else t + "," + current.mLocality
        } ?: (if (current.mLocality.isNullOrEmpty()) null else current.mLocality)

        if (name != null) {
            val titleLine = name
            // The subtitle joins the admin area and country code with a comma, for example England
            // and GB give England,GB, or uses whichever of them exists.
            val subtitleLine = current.mAdminArea.orEmpty().let { admin ->
                val base = admin.toString()
                if (current.mCountryCode.isNullOrEmpty()) base else
                    (if (base.isNotEmpty()) "$base," else base) + current.mCountryCode
            }
            // Distances are measured from the stored origin, not from the marker.
            val distance = LocationHelper.distanceMeters(originLat, originLng, latitude, longitude)
            val item = MapPoint(
                id = 0,
                latitude = latitude,
                longitude = longitude,
                city = null,
                visible = true,
                title = titleLine,
                snippet = subtitleLine,
                distance = distance
            )
            myAddressItem = item
            items.add(item)
        }

        val locationListRepository = PointLookupFetcher()
        val response = locationListRepository.fetchLocationsNear(current.mLatitude, current.mLongitude)
        response?.cities?.let { cities ->
            for (city in cities) {
                // The cap counts the address item too, so at most three points are shown: two
                // cities after an address item, three without one.
                if (items.size >= 3) break
                val lat = city.coordinate?.lat
                val lng = city.coordinate?.lon
                // Cities lacking either coordinate or both city and name are skipped and do not
                // count towards the cap.
                if (lat == null || lng == null) continue

                val firstLine = (city.city ?: city.name).orEmpty()
                if (firstLine.isEmpty()) continue

                val cityDistance = city.distance
                // The second line is built from the formatted distance, region and country, with a
                // separator between the parts that are present.
                var dis = if (cityDistance != null) WeatherUnits.formatDistance(cityDistance) else ""
                if (dis.isNotEmpty()) {
                    dis += StringDecoder.decode("", "")
                }
                if (!city.region.isNullOrEmpty()) {
                    dis += city.region
                }
                if (!city.country.isNullOrEmpty()) {
                    if (!city.region.isNullOrEmpty()) {
                        dis += StringDecoder.decode("", "")
                    }
                    dis += city.country
                }

                val secondLine = dis
                // The id is the list position the city takes.
                val id = items.size
                val distanceTo = LocationHelper.distanceMeters(originLat, originLng, lat, lng)

                items.add(
                    MapPoint(
                        id = id,
                        latitude = lat,
                        longitude = lng,
                        city = city,
                        visible = false,
                        title = firstLine,
                        snippet = secondLine,
                        distance = distanceTo
                    )
                )

                // The device's own address borrows the data of the first nearby city
                val addressItem = myAddressItem
                // The address item still has no city only when the first city is added, so it
                // takes a copy of that city whose city, name, region and country are replaced by
                // the geocoded locality, sub-locality, admin area and country code where those
                // exist.
                if (addressItem != null && addressItem.city == null) {
                    val targetCity = City().apply {
                        this.id = city.id
                        this.coordinate = city.coordinate
                        this.distance = city.distance
                        this.timezone = city.timezone
                        this.zipCode = city.zipCode
                        this.country = city.country
                        this.region = city.region
                        this.province = city.province
                        this.city = city.city
                        this.name = city.name

                        if (!current.mLocality.isNullOrEmpty()) {
                            this.city = current.mLocality
                        }
                        if (!current.mSubLocality.isNullOrEmpty()) {
                            this.name = current.mSubLocality
                        }
                        if (!current.mAdminArea.isNullOrEmpty()) {
                            this.region = current.mAdminArea
                        }
                        if (!current.mCountryCode.isNullOrEmpty()) {
                            this.country = current.mCountryCode
                        }
                    }
                    addressItem.city = targetCity
                }
            }
        }

        if (items.isNotEmpty()) {
            // The first point, the address item when there is one, starts selected.
            items[0].selected = true
        }

        // a lookup for an older marker position shows nothing
        currentCoroutineContext().ensureActive()
        reduceState { AdjustLocationState(false, items) }
    }

    init {
        // Picks the starting target: the stored real position is ignored when it is 0,0 or more
        // than 5000 m from the showing position, otherwise the separately stored adjusted point is
        // used; for example a real position 3 km away gives the adjusted point, and one 8 km away
        // falls back to the showing position.
        viewModelScope.launch(Dispatchers.IO) {
            val showingLat = LocalStore.store
                .getDouble(StringDecoder.decode("", ""), 0.0)
            val showingLng = LocalStore.store
                .getDouble(StringDecoder.decode("", ""), 0.0)
            val realLat = LocalStore.store.getDouble(StringDecoder.decode("", ""), 0.0)
            val realLng = LocalStore.store.getDouble(StringDecoder.decode("", ""), 0.0)

            val (adjustLat, adjustLng) = if (realLat == 0.0 && realLng == 0.0) {
                showingLat to showingLng
            } else if (LocationHelper.distanceMeters(showingLat, showingLng, realLat, realLng) <= 5000.0) {
                val adjustLat2 = LocalStore.store
                    .getDouble(StringDecoder.decode("", ""), 0.0)
                val adjustLng2 = LocalStore.store
                    .getDouble(StringDecoder.decode("", ""), 0.0)
                adjustLat2 to adjustLng2
            } else {
                showingLat to showingLng
            }
            targetLocation = LatLng(adjustLat, adjustLng)
            originLocation = LatLng(showingLat, showingLng)
            // Tells the screen the locations are ready; marker lookups can only do work once
            // originLocation is set just above.
            emitEffect(AdjustLocationEvent.LoadingDone)
        }
    }
}
