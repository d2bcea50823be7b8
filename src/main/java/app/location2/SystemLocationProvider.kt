package app.location2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Location through the platform LocationManager, for devices without Play services. */
class SystemLocationProvider(context: Context) : LocationProvider(context) {

    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override suspend fun requestLocation(): Location? {
        val provider = enabledProvider() ?: return null
        return suspendCoroutine { continuation ->
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    manager.removeUpdates(this)
                    continuation.resume(location)
                }
            }
            try {
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
            } catch (e: SecurityException) {
                continuation.resume(null)
            }
        }
    }

    override suspend fun requestLocationSettings(): Boolean = enabledProvider() != null

    private fun enabledProvider(): String? = when {
        manager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
        manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
        else -> null
    }
}
