/*
 * Handles a failed settings check started by FusedLocationProvider.requestLocation and decides how
 * the suspended call continues. The provider, request and continuation are stored as Any? and cast
 * back inside onFailure. A resolvable failure, or any status other than
 * SETTINGS_CHANGE_UNAVAILABLE, removes earlier updates and resumes with null. When settings cannot
 * be changed, it instead registers a LocationUpdateCallback that is handed the continuation and
 * requests updates from a new fused client.
 */
package app.location2

import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResolutionFailureListener : OnFailureListener {
    val provider: Any?
    val continuation: Any?
    val request: Any?

    constructor(provider: FusedLocationProvider,
                request: LocationRequest,
                continuation: Continuation<Location?>) {
        this.provider = provider
        this.continuation = continuation
        this.request = request
    }

    override fun onFailure(exception: Exception) {
        val cont = continuation as Continuation<Location?>
        val p = provider as FusedLocationProvider
        // A resolvable failure is not resolved here, and the caller simply receives null.
        if (exception is ResolvableApiException) {
            p.removeLocationUpdates()
            cont.resume(null)
        } else if ((exception as ApiException).statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
            // Settings cannot be changed; ask the fused client for updates directly
            p.removeLocationUpdates()
            // A new client is created on every fallback and stored on the provider so that
            // removeLocationUpdates can reach it.
            p.fusedClient = LocationServices.getFusedLocationProviderClient(p.context)
            val callback = LocationUpdateCallback(p, cont)
            // The callback is stored before the request is made, so a later removeLocationUpdates
            // can unregister it.
            p.locationCallback = callback
            val client = p.fusedClient
            if (client != null) {
                // Passing the main looper delivers the location callbacks on the main thread.
                client.requestLocationUpdates(
                    request as LocationRequest,
                    callback,
                    Looper.getMainLooper()
                )
            }
        } else {
            // This is the same outcome as the resolvable case: clear updates and resume with null.
            p.removeLocationUpdates()
            cont.resume(null)
        }
    }
}
