// Stand-in for Google Maps' CameraUpdateFactory: builds camera changes (position, zoom, bounds).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(current -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(current -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(current -> new CameraPosition(current.target, current.zoom + 1f, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(current -> new CameraPosition(current.target, current.zoom - 1f, current.tilt, current.bearing));
    }

    /** Centres on the bounds at the largest zoom that shows them whole on a 256-pixel world tile. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(current -> {
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) {
                lngSpan += 360.0;
            }
            double zoomLng = lngSpan > 0 ? Math.log(360.0 / lngSpan) / Math.log(2) : GoogleMap.MAX_ZOOM;
            double zoomLat = latSpan > 0 ? Math.log(180.0 / latSpan) / Math.log(2) : GoogleMap.MAX_ZOOM;
            float zoom = (float) Math.min(zoomLng, zoomLat);
            return new CameraPosition(bounds.getCenter(), zoom, current.tilt, current.bearing);
        });
    }
}
