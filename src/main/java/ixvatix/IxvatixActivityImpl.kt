/*
 * Shows a map centred on one city with a marker for each earthquake of magnitude 4 or more,
 * alongside a list of those earthquakes. initViews reads a city id from the intent and looks up
 * the city. It then requests the map asynchronously, and initData starts observing and reloading
 * the view model's earthquakes. drawMarkers needs both the loaded list and the ready map, so it
 * can be called from either side and does its work once. A MarkerIconRenderer paints every
 * magnitude icon onto one shared bitmap, which onDestroy releases.
 */
package ixvatix

import app.dialog.ClickActionHandler
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.mvi.BaseLocaleActivity
import app.util2.ClickHandler
import app.concurrent.StringDecoder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.seldetix.noaa.R
import databinding.EarthshockBinding
import app.window.ViewUtils
import app.ads2.DispatchingListener
import app.ads2.ListenerAdapter
import app.ads2.ViewActionHandler
import domain.Earthquake
import notification.NotificationFilter
import app.weather.Place
import quakelist.LocationAdapter
import app.repository.CityRepository
import app.adconfig.CityFilterMode
import dialog.StatusBarUtil

open class IxvatixActivityImpl : BaseLocaleActivity<EarthshockBinding>(), OnMapReadyCallback {

    /**
     * Set in initViews and read by drawMarkers to place the centre marker and camera.
     */
    lateinit var selectedLocation: Place
    /**
     * drawMarkers returns without drawing while this is null.
     */
    var locations: List<Earthquake>? = null
    val viewModel by viewModels<IxvatixViewModel>()
    val adapter = LocationAdapter(0).apply { selectedIndex = -1 }
    var googleMap: GoogleMap? = null
    var markersAdded = false
    /**
     * Holds only the earthquake markers, in the order added; the city centre marker is not kept
     * here.
     */
    val markers = ArrayList<Marker>()
    var markerRenderer: MarkerIconRenderer? = null

    /**
     * recycled is set before the bitmap is recycled, so any later renderMarkerBitmap call returns
     * null instead of drawing on a recycled bitmap.
     */
    final override fun onDestroy() {
        super.onDestroy()
        markerRenderer?.let {
            it.recycled = true
            it.bitmap.recycle()
        }
        markerRenderer = null
    }

    final override fun inflateBinding(): EarthshockBinding = EarthshockBinding.inflate(layoutInflater)

    final override fun initViews() {
        // A null intent gives a null code and a missing extra gives -1; both close the screen.
        val cityCode = intent?.getLongExtra(StringDecoder.decode("", ""), -1)
        if (cityCode == null || cityCode == -1L) {
            finish()
            return
        }
        val place = CityRepository.findCityById(cityCode.toLong())
        // An unknown city returns here without finishing, leaving selectedLocation unset.
        if (place == null) return
        selectedLocation = place
        val darkColor = ContextCompat.getColor(this, R.color.c8)
        StatusBarUtil.setColor(this@IxvatixActivityImpl, darkColor)
        binding.titleBar.setTitle(getString(R.string.earthquake_map))
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        binding.recyclerView.itemAnimator = null
        adapter.itemClickListener = DispatchingListener(this, 2)
        adapter.onActionClick = NotificationFilter(this, 7)
        binding.recyclerView.adapter = adapter
    }

    final override fun onMapReady(googleMap: GoogleMap) {
        try {
            // A style that fails to apply, whether by returning false or by throwing, does not
            // stop setup; the code after the try block still stores the map and draws markers.
            val success = googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(this, R.raw.google_map_style)
            )
            if (!success) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
            }
        } catch (e: Exception) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
        googleMap.uiSettings.isMapToolbarEnabled = false
        this.googleMap = googleMap
        // Markers are attempted here as well, because the earthquake list may already have been
        // loaded before the map was ready.
        drawMarkers()
    }

    final override fun initData() {
        // The observer is registered before reload so the first result is received.
        viewModel.earthquakes.observe(this, Observer(ClickActionHandler(this, 2)))
        binding.noNetView.noNetRefreshListener = { viewModel.reload() }
        binding.bannerView.load(this, CityFilterMode.IXVATIX)
        viewModel.reload()
    }

    /**
     * Returns early until both locations and googleMap are set, and after the first full run.
     */
    fun drawMarkers() {
        val locs = locations ?: return
        val gmap = googleMap ?: return
        // Markers are drawn only once
        if (markersAdded) {
            return
        }
        markersAdded = true

        // The start and end icon click handlers are attached only when markers are first drawn.
        ViewUtils.setOnSingleClick(binding.startIcon, ClickHandler(this, 5))
        ViewUtils.setOnSingleClick(binding.endIcon, ViewActionHandler(this, 4))

        // The city marker is anchored at its centre, and the camera starts over it at zoom 3.
        val center = LatLng(selectedLocation.lat, selectedLocation.lon)
        val markerOptions = MarkerOptions()
            .position(center)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.share_map_location))
        val marker = gmap.addMarker(markerOptions)
        marker?.setAnchor(0.5f, 0.5f)
        val cameraPosition = CameraPosition.Builder()
            .target(center)
            .zoom(3.0f)
            .build()
        gmap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        gmap.setOnMarkerClickListener(ListenerAdapter(this))

        // Created only after the map is ready, so the shared bitmap is allocated only when markers
        // are drawn.
        markerRenderer = MarkerIconRenderer(this)

        locs.forEachIndexed { index, quake ->
            val magnitude = quake.magnitude ?: 0.0
            // A null magnitude counts as 0.0 and is skipped. For example, 3.9 is skipped and 4.0
            // is drawn.
            if (magnitude < 4.0) return@forEachIndexed

            val text = quake.magnitude?.let { ViewUtils.round(it, 1).toString() } ?: StringDecoder.decode("", "")
            val renderer = markerRenderer ?: return@forEachIndexed
            // Null once the renderer has been recycled in onDestroy.
            val bitmap = renderer.renderMarkerBitmap(magnitude, text) ?: return@forEachIndexed

            // Missing coordinates fall back to 0.0.
            val markerPos = LatLng(quake.latitude ?: 0.0, quake.longitude ?: 0.0)
            val markerOptions = MarkerOptions()
                .position(markerPos)
                .title(quake.title)
            val marker = gmap.addMarker(markerOptions)!!

            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            // The tag is the index into locations, not into markers: with magnitudes [3.5, 5.0],
            // the only marker gets tag 1.
            marker.tag = index
            markers.add(marker)
        }
    }
}
