/*
 * Reports whether Google Play services can be used, returning true only for a SUCCESS status code.
 */
package app.location2

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesUtil {
    fun isPlayServicesAvailable(context: Context): Boolean {
        return try {
            val resultCode =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            resultCode == ConnectionResult.SUCCESS
        } catch (e: NoClassDefFoundError) {
            false
        }
    }
}
