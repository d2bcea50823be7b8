package app.location2

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Hands the first location the fused client delivers to [continuation] and stops the updates. */
class LocationUpdateCallback(
    private val provider: FusedLocationProvider,
    private val continuation: Continuation<Location?>
) : LocationCallback() {
    private var done = false

    override fun onLocationResult(result: LocationResult) {
        if (done) return
        done = true
        provider.removeLocationUpdates()
        continuation.resume(result.lastLocation)
    }
}

/** Once the location settings allow it, asks the fused client for updates with [request]. */
class SettingsSuccessAction(
    private val provider: FusedLocationProvider,
    private val request: LocationRequest,
    private val continuation: Continuation<Location?>
) {
    @Suppress("MissingPermission")
    fun invoke(response: LocationSettingsResponse?) {
        provider.removeLocationUpdates()
        val client = LocationServices.getFusedLocationProviderClient(provider.context)
        provider.fusedClient = client
        val callback = LocationUpdateCallback(provider, continuation)
        provider.locationCallback = callback
        try {
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        } catch (e: SecurityException) {
            provider.removeLocationUpdates()
            continuation.resume(null)
        }
    }
}
