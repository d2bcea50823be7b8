/*
 * Looks up cities near the location fix's coordinates and posts them to the view model's results
 * LiveData. When the lookup finds cities, a City is built from the fix's state, region and city
 * fields. That City goes ahead of the lookup results unless its name is empty or equals the first
 * result's name. A null or empty lookup posts null.
 */
package app.findcity

import airquality.api.PointLookupFetcher
import app.location.LocationFix
import app.model.City

class CityFetcher(
    private val request: LocationFix,
    private val viewModel: FindCityViewModel
) {
    suspend fun fetch() {
        val placemark = PointLookupFetcher()
            .fetchLocationsNear(request.lat, request.lon)

        val cities = placemark?.cities
        if (cities != null && cities.isNotEmpty()) {
            val first = cities[0]

            val place = City().also { place ->
                place.id = -10L

                val region = request.region
                val state = request.state
                if (!region.isNullOrEmpty() || !state.isNullOrEmpty()) {
                    var dept: String? = null
                    if (!state.isNullOrEmpty()) dept = state
                    if (!region.isNullOrEmpty()) {
                        // For example, state "A" and region "B" give "A,B", while only region "B"
                        // gives "B".
                        dept = (if (dept != null) "$dept," else "") + region
                    }

                    place.name = dept
                }

                place.city = request.city
            }

            // The name stays null when the fix has neither state nor region, so that case falls
            // into the unchanged-list branch below.
            val nativePlace = place.name
            val cityName = first.name

            // Prepend the located place unless it has no name or repeats the first result
            if (nativePlace == null || nativePlace.isEmpty() || cityName == place.name) {
                viewModel.results.postValue(cities)
            } else {
                val cityList: MutableList<City> = mutableListOf()

                cityList.add(place)
                cityList.addAll(cities)

                viewModel.results.postValue(cityList)
            }
        } else {
            viewModel.results.postValue(null)
        }
    }
}
