/*
 * Base for providers that share a Context and answer two suspending location queries.
 */
package app.location2

import android.content.Context
import android.location.Location

abstract class LocationProvider(val context: Context) {
    abstract suspend fun requestLocation(): Location?
    abstract suspend fun requestLocationSettings(): Boolean
}
