/*
 * Keeps the map overlay state for one location: marker and polyline lists, a center marker, one
 * circle, a marker cache and an optional animator. addPulseMarker paints a filled dot with an
 * outline into a single shared bitmap and adds it to the map as a marker. clearOverlays removes
 * the listed map objects. updateCircle creates or moves the circle, and updatePulse turns the
 * cached markers to the animator's current value. moveCameraTo centers the map on the constructor
 * coordinates unless cameraLocked is set.
 */
package app.map.overlay

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import app.window.ViewUtils

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline

import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

import androidx.core.content.ContextCompat as ContextColorCompat

class PulseOverlay(
    val latitude: Double,
    val longitude: Double
) {

    /**
     * Null until a caller fills them; clearOverlays removes every map object they list and resets
     * them to null.
     */
    var markers: ArrayList<Marker>? = null
    var polylines: ArrayList<Polyline>? = null

    var currentMarker: Marker? = null
    var centerMarker: Marker? = null
    var circle: Circle? = null
    var cameraLocked = false
    var animator: ValueAnimator? = null

    /**
     * Keyed by string; updatePulse rotates every value here, so only markers that should turn
     * belong in this map.
     */
    val markerCache = HashMap<String, Marker>()

    /**
     * Every pulse marker reuses this one square bitmap, with a side of ViewUtils.dpToPx(8f)
     * truncated to Int; a dot drawn with outerRadius larger than half that side is clipped at the
     * edges.
     */
    @JvmField
    val bitmap = Bitmap.createBitmap(
        ViewUtils.dpToPx(8f).toInt(),
        ViewUtils.dpToPx(8f).toInt(), Bitmap.Config.ARGB_8888
    )

    @JvmField
    val canvas = Canvas(bitmap)
    @JvmField
    val fillPaint: Paint = Paint().apply {
        isAntiAlias = true
    }
    /**
     * Draws the white outline at innerRadius; its width comes from ViewUtils.dpToPx(1f).
     */
    @JvmField
    val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = ViewUtils.dpToPx(1f)
        style = Paint.Style.STROKE
        color = ContextColorCompat.getColor(MyApplication.appContext, R.color.white)
    }

    fun addPulseMarker(
        map: GoogleMap,
        fillColor: Int,
        outerRadius: Float,
        innerRadius: Float,
        alpha: Boolean,
        lat: Double,
        lng: Double
    ): Marker? {
        // Wiping the shared bitmap first keeps the previous marker's circles from showing under
        // the new one.
        bitmap.eraseColor(0)
        fillPaint.color = fillColor
        // The center sits at (outerRadius, outerRadius), so the fill just touches the top and left
        // edges; for example, outerRadius 8 needs a bitmap at least 16 px wide.
        canvas.drawCircle(outerRadius, outerRadius, outerRadius, fillPaint)
        // Only the alpha channel of the white stroke changes: true draws the outline at 100 of 255
        // opacity, and false draws it fully opaque.
        strokePaint.alpha = if (alpha) 100 else 255
        canvas.drawCircle(outerRadius, outerRadius, innerRadius, strokePaint)
        return map.addMarker(
            MarkerOptions()
                .position(LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        )
    }

    /**
     * Only the lists, the center marker and the circle are removed; currentMarker, markerCache and
     * the animator are left as they are.
     */
    fun clearOverlays() {
        markers?.forEach { it.remove() }
        markers = null

        polylines?.forEach { it.remove() }
        polylines = null

        centerMarker?.remove()
        centerMarker = null

        circle?.remove()
        circle = null
    }

    // Creates the circle once a map is given; otherwise moves and resizes the existing one.
    fun updateCircle(map: GoogleMap?, center: LatLng, radius: Double) {
        // With a null map this only updates an existing circle, and if no circle exists yet, the
        // call does nothing.
        if (map == null || circle != null) {
            circle?.radius = radius
            circle?.center = center
        } else {
            circle = map.addCircle(
                CircleOptions()
                    .center(center)
                    .radius(radius)
                    .fillColor(ContextColorCompat.getColor(MyApplication.appContext, R.color.map_circle_fill))
                    .strokeColor(ContextColorCompat.getColor(MyApplication.appContext, R.color.map_circle_stroke))
                    .strokeWidth(ViewUtils.dpToPx(1f))
            )
        }
    }

    // Turns the typhoon markers to the angle the running pulse animator has reached.
    fun updatePulse() {
        // as? returns null when there is no animator or its value is not a Float, and then no
        // marker is rotated.
        val angle = animator?.animatedValue as? Float ?: return
        markerCache.values.forEach { it.rotation = angle }
    }

    fun moveCameraTo(map: GoogleMap, animate: Boolean) {
        // While locked, both the jump and the animated move are suppressed.
        if (cameraLocked) {
            return
        }

        // Always aims at the constructor coordinates at zoom 4, whatever the current zoom is.
        val camera = CameraPosition.Builder()
            .target(LatLng(latitude, longitude))
            .zoom(4f)
            .build()

        if (!animate) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(camera))
        } else {
            // The null callback means the end or cancellation of the camera move is not observed.
            map.animateCamera(
                CameraUpdateFactory.newCameraPosition(camera),
                null
            )
        }
    }


}
