// Stand-in for Google Maps' GoogleMap: keeps its markers, circles, polylines, camera, style and listeners; draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public final float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /** Moves the camera at once, then tells the idle listener. */
    public final void moveCamera(CameraUpdate update) {
        applyCamera(update);
        mainHandler.post(this::notifyCameraIdle);
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** Nothing is drawn, so the animation ends at once: the camera moves, then the callback and the idle listener are told. */
    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        applyCamera(update);
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onFinish();
            }
            notifyCameraIdle();
        });
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /** Nothing is drawn, so the map counts as loaded as soon as the callback is set. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    /** The markers now on the map (stand-in only: what the real map draws). */
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The circles now on the map (stand-in only). */
    public final List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    /** The polylines now on the map (stand-in only). */
    public final List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** A tap on the marker (stand-in only): the click listener decides; unhandled, the camera centres on the marker. */
    public final boolean clickMarker(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return true;
        }
        animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), cameraPosition.zoom));
        return false;
    }

    private void applyCamera(CameraUpdate update) {
        CameraPosition next = update.change.apply(cameraPosition);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        cameraPosition = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    }

    private void notifyCameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }
}
