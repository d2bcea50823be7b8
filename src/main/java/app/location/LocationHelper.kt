/*
 * Finds the device position and keeps it in LocalStore. provider picks a fused or a platform
 * LocationProvider depending on Play services, and locate drives the whole path: it records a
 * timestamp and requests a fix, retrying once through the fused provider when Play services are
 * present. Coordinates inside a fixed latitude/longitude box are then shifted by a trigonometric
 * offset and stored. The result is swapped for saved coordinates when it lies within 5000 m of a
 * stored reference, and reverse geocoding fills the address fields. distanceMeters supplies the
 * haversine distance used for that comparison.
 */
package app.location

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Location
import android.util.Log
import com.seldetix.noaa.MyApplication
import app.concurrent.StringDecoder
import androidx.core.content.ContextCompat
import app.location2.FusedLocationProvider
import app.location2.LocationProvider
import app.location2.PlayServicesUtil
import app.location2.SystemLocationProvider
import app.prefs.LocalStore
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object LocationHelper {
    @JvmField
    val TAG: String = StringDecoder.decode("", "")

    /**
     * Fine and coarse location; holding either one is enough for hasAnyPermission.
     */
    @JvmField
    val PERMISSIONS: Array<String> = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    // True if at least one of PERMISSIONS is granted
    @JvmStatic
    fun hasAnyPermission(context: Context): Boolean {
        for (permission in PERMISSIONS) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = hasAnyPermission(context)

    // The platform's own provider where Play services are missing, else the fused one
    @JvmStatic
    fun provider(context: Context): LocationProvider =
        if (PlayServicesUtil.isPlayServicesAvailable(context)) FusedLocationProvider(context)
        else SystemLocationProvider(context)

    // True when the location services are switched on
    @JvmStatic
    suspend fun fetchLocation(): Boolean = provider(MyApplication.appContext).requestLocationSettings()

    /**
     * Runs the full locate sequence, so it also writes the timestamp and coordinates to
     * LocalStore.
     */
    @JvmStatic
    suspend fun resolveLocation(): LocationInfo? = locate()

    @JvmStatic
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double =
        distanceMeters(lat1, lon1, lat2, lon2)

    // Great-circle distance in meters (haversine)
    @JvmStatic
    fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Equatorial radius. One degree of latitude along a meridian gives latHaversine 7.615e-5
        // and 2 * asin(0.0087266) * 6378137 ≈ 111319 m.
        val earthRadius = 6378137.0 // meters

        val radLat1 = lat1 * PI / 180.0
        val radLat2 = lat2 * PI / 180.0
        val deltaLat = radLat1 - radLat2
        val latHaversine = sin(deltaLat / 2).pow(2.0)

        val aa = cos(radLat1) * cos(radLat2) * sin((lon1 - lon2) * PI / 180 / 2).pow(2.0) + latHaversine

        return 2 * asin(sqrt(aa)) * earthRadius
    }

    @JvmStatic
    suspend fun getLoc(): Location? {
        val ctx = MyApplication.appContext
        val locProvider: LocationProvider = provider(ctx)
        return locProvider.requestLocation()
    }

    suspend fun locate(): LocationInfo? {
        // The timestamp is written before the request, so it is stored even when no fix arrives
        // and locate returns null.
        LocalStore.store.putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
        val appContext = MyApplication.appContext
        var location = provider(appContext).requestLocation()
        if (location == null) {
            // Retry through Play services when they are present
            val context = MyApplication.appContext
            // When Play services are available, provider already returned a fused provider, so
            // this is a second fused request; without them no retry happens.
            val playServicesReady = PlayServicesUtil.isPlayServicesAvailable(context)
            if (playServicesReady) {
                location = FusedLocationProvider(MyApplication.appContext).requestLocation()
            }
        }
        if (location != null) {
            val info = LocationInfo(location.latitude, location.longitude)

            // Offset coordinates that fall inside the bounding box
            val lon = info.longitude
            // The negated comparisons make both bounds inclusive, so a point exactly on 72.004 or
            // 137.8347 is still shifted.
            if (!(lon < 72.004) && !(lon > 137.8347)) {
                val lat = info.latitude
                if (!(lat < 0.8293) && !(lat > 55.8271)) {
                    // x and y are offsets from the point (105, 35). For lon 105 and lat 35 both
                    // are 0, so every sine and root term vanishes, leaving deltaLat = -100 and
                    // deltaLon = 300.
                    val x = lon - 105.0
                    val y = lat - 35.0
                    val twoX = x * 2.0
                    val tenthX = x * 0.1
                    val tenthXY = tenthX * y
                    val latRootTerm = Math.sqrt(Math.abs(x)) * 0.2
                    val sixXPi = 6.0 * x * Math.PI
                    val twoXPi = twoX * Math.PI
                    val latWave = Math.sin(twoXPi) * 20.0
                    val latBase = y * 3.0 + ((Math.sin(sixXPi) * 20.0 + latWave) * 2.0 / 3.0 + latRootTerm + tenthXY + y * 0.2 * y) + -100.0 + twoX
                    val yPi = y * Math.PI
                    val latWave30 = Math.sin(yPi / 30.0) * 320.0
                    val latWave12 = (Math.sin(y / 12.0 * Math.PI) * 160.0 + latWave30) * 2.0 / 3.0
                    val latWave3 = Math.sin(y / 3.0 * Math.PI) * 40.0
                    val deltaLat = (Math.sin(yPi) * 20.0 + latWave3) * 2.0 / 3.0 + latWave12 + latBase
                    val lonRootTerm = Math.sqrt(Math.abs(x)) * 0.1
                    val lonWave = Math.sin(twoXPi) * 20.0
                    val lonBase = tenthX * x + ((Math.sin(sixXPi) * 20.0 + lonWave) * 2.0 / 3.0 + lonRootTerm) + y * 2.0 + x + 300.0 + tenthXY
                    val lonWave3 = Math.sin(x / 3.0 * Math.PI) * 40.0
                    val lonWave30 = Math.sin(x / 30.0 * Math.PI) * 300.0
                    val lonWave12 = (Math.sin(x / 12.0 * Math.PI) * 150.0 + lonWave30) * 2.0 / 3.0
                    val deltaLon = (Math.sin(x * Math.PI) * 20.0 + lonWave3) * 2.0 / 3.0 + lonWave12 + lonBase
                    // The deltas are lengths. Dividing by the meridian radius a(1 - e²)/(1 - e²
                    // sin² lat)^1.5 and by the parallel radius a cos(lat)/sqrt(1 - e² sin² lat),
                    // with a = 6378245 and e² = magic's coefficient, turns them into degrees. At
                    // (105, 35) this shifts latitude by about -0.0009° and longitude by about
                    // +0.0033°.
                    val radLat = lat / 180.0 * Math.PI
                    val sinLat = Math.sin(radLat)
                    val magic = 1.0 - 0.006693421622965943 * sinLat * sinLat
                    val sqrtMagic = Math.sqrt(magic)
                    info.latitude = lat + deltaLat * 180.0 / (6.335552717000426E06 / (magic * sqrtMagic) * Math.PI)
                    info.longitude = deltaLon * 180.0 / (6.378245E06 / sqrtMagic * Math.cos(radLat) * Math.PI) + lon
                }
            }

            // The shifted fix is stored before any replacement below.
            LocalStore.store.putDouble(StringDecoder.decode("", ""), info.latitude)
            LocalStore.store.putDouble(StringDecoder.decode("", ""), info.longitude)

            val lastLatitude =
                LocalStore.store.getDouble(StringDecoder.decode("", ""), .0)
            val lastLongitude =
                LocalStore.store.getDouble(StringDecoder.decode("", ""), .0)

            // A reference of exactly (0.0, 0.0), the default when nothing is stored, skips the
            // comparison; any other pair is compared, even one with a single zero coordinate.
            if (lastLatitude != .0 || lastLongitude != .0) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                val distance = distanceMeters(
                    info.latitude,
                    info.longitude,
                    lastLatitude,
                    lastLongitude
                )

                // At 5000 m or less, the fix is replaced by the saved coordinates and the
                // reference is recorded, so callers can detect the substitution through replaced.
                if (distance <= 5000.0) {
                    // Close to the stored reference: use the saved coordinates instead
                    val savedLatitude =
                        LocalStore.store.getDouble(
                            StringDecoder.decode("", ""),
                            .0
                        )
                    val savedLongitude =
                        LocalStore.store.getDouble(
                            StringDecoder.decode("", ""),
                            .0
                        )
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")

                    info.latitude = savedLatitude
                    info.longitude = savedLongitude

                    info.replaced = true
                    info.referenceLatitude = lastLatitude
                    info.referenceLongitude = lastLongitude
                } else {
                    // Beyond 5000 m the fix is kept and only the distance is logged.
                    Log.e(TAG, StringDecoder.decode("", "") + distance)
                }
            }

            try {
                // Geocoding uses the final coordinates, so after a replacement the address belongs
                // to the saved point.
                val addresses = GeocoderHelper.reverseGeocode(info.latitude, info.longitude)
                if (addresses != null && !addresses.isEmpty()) {
                    // Only the first result is used; an exception leaves the address fields unset
                    // but still returns the coordinates.
                    val address = addresses[0] as Address
                    info.countryCode = address.countryCode
                    info.adminArea = address.adminArea
                    info.subAdminArea = address.subAdminArea
                    info.locality = address.locality
                    info.subLocality = address.subLocality
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return info
        }
        // Neither attempt produced a fix.
        return null
    }
}
