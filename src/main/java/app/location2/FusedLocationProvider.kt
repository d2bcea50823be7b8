/*
 * Fetches one high-accuracy location by first checking the device's location settings and letting
 * task listeners resume the suspended call. requestLocation builds a request with every interval,
 * age and distance set to zero, then routes a successful check through LocationSuccessListener to
 * a SettingsSuccessAction and a failed one to ResolutionFailureListener. fusedClient and
 * locationCallback are shared with ResolutionFailureListener, which fills them in, and
 * removeLocationUpdates clears them. requestLocationSettings separately resumes with a Boolean
 * through SettingsCheckListener.
 */
package app.location2

import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.suspendCoroutine

class FusedLocationProvider(context: Context) : LocationProvider(context) {

    /**
     * Written by ResolutionFailureListener when it falls back to direct updates, and read by
     * removeLocationUpdates to unregister them.
     */
    var fusedClient: FusedLocationProviderClient? = null
    var locationCallback: LocationUpdateCallback? = null

    /**
     * Suspends until one of the listeners resumes c, and suspendCoroutine allows only one resume
     * per call.
     */
    override suspend fun requestLocation(): Location? = suspendCoroutine { c ->
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L)
            .setIntervalMillis(0L)
            .setMaxUpdateAgeMillis(0L)
            .setMinUpdateIntervalMillis(0L)
            .setMinUpdateDistanceMeters(0f)
            .build()

        val builder = LocationSettingsRequest.Builder().addLocationRequest(request).build()
        val settingsClient = LocationServices.getSettingsClient(context)
        val task = settingsClient.checkLocationSettings(builder)
        val callback = SettingsSuccessAction(this, request, c)
        task
            .addOnSuccessListener(LocationSuccessListener(callback))
            .addOnFailureListener(ResolutionFailureListener(this, request, c))
    }

    /**
     * Checks an empty settings request, so the answer depends only on whether GPS or network
     * location is usable.
     */
    override suspend fun requestLocationSettings(): Boolean =
        suspendCoroutine { continuation ->
            LocationServices.getSettingsClient(context)
                .checkLocationSettings(LocationSettingsRequest.Builder().build())
                .addOnCompleteListener(SettingsCheckListener(continuation))
        }

    /**
     * Unregisters only when both a callback and a client exist. The callback is always cleared, so
     * a repeated call does nothing, while fusedClient is left set.
     */
    fun removeLocationUpdates() {
        locationCallback?.let {
            fusedClient?.removeLocationUpdates(it)
        }
        locationCallback = null
    }

    class LocationSuccessListener(private val callback: SettingsSuccessAction) :
        OnSuccessListener<LocationSettingsResponse> {
        override fun onSuccess(result: LocationSettingsResponse) {
            callback.invoke(result)
        }
    }
}
