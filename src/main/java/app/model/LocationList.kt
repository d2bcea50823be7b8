package app.model

/** The cities a lookup returned. */
class LocationList {
    var cities: List<City>? = null

    fun setLocations(locations: List<City>?) {
        cities = locations
    }
}
