package app.location

/**
 * The located place: the device's coordinates and the address the geocoder found for them.
 * The app reads it under several names (LocationFix, AddressDetail, LocationData, PlaceLocation, LocationResult).
 */
class LocationInfo(var latitude: Double, var longitude: Double) {
    var replaced: Boolean = false
    var referenceLatitude: Double = 0.0
    var referenceLongitude: Double = 0.0

    var countryCode: String? = null
    var adminArea: String? = null
    var subAdminArea: String? = null
    var locality: String? = null
    var subLocality: String? = null
    var timezone: String? = null

    val lat: Double get() = latitude
    val lon: Double get() = longitude
    val mLatitude: Double get() = latitude
    val mLongitude: Double get() = longitude

    var mCountryCode: String?
        get() = countryCode
        set(value) { countryCode = value }
    var mAdminArea: String?
        get() = adminArea
        set(value) { adminArea = value }
    var mSubAdminArea: String?
        get() = subAdminArea
        set(value) { subAdminArea = value }
    var mLocality: String?
        get() = locality
        set(value) { locality = value }
    var mSubLocality: String?
        get() = subLocality
        set(value) { subLocality = value }

    // Names of the City fields they fill: region = admin area, province = sub-admin area,
    // city = locality, state (the place name) = sub-locality
    val region: String? get() = adminArea
    val province: String? get() = subAdminArea
    val city: String? get() = locality
    val state: String? get() = subLocality
}

typealias LocationFix = LocationInfo
typealias AddressDetail = LocationInfo
typealias LocationData = LocationInfo
typealias PlaceLocation = LocationInfo
typealias LocationResult = LocationInfo
