/*
 * Events the location-adjusting screen sends to its view model: a moved marker, a chosen address,
 * or confirmation.
 */
package app.findcity

import com.google.android.gms.maps.model.LatLng
import app.mvi.UiEvent

sealed interface AdjustLocationIntent : UiEvent {
    class MarkerMovedIntent(val location: LatLng) : AdjustLocationIntent
    class AddressSelectedIntent(val address: MapPoint) : AdjustLocationIntent
    object ConfirmIntent : AdjustLocationIntent
}
