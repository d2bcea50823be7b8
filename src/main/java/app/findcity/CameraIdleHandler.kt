package app.findcity

import com.google.android.gms.maps.GoogleMap

/** When the map stops moving, puts the destination marker on the camera's target and looks that point up. */
class CameraIdleHandler(
    private val map: GoogleMap,
    private val fragment: MapFragment
) : GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        val target = map.cameraPosition.target
        fragment.destinationMarker?.position = target
        fragment.viewModel.dispatch(AdjustLocationIntent.MarkerMovedIntent(target))
    }
}
