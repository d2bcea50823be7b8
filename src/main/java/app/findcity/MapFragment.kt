/*
 * Activity screen with a Google map in a SupportMapFragment and a list below it, driven by an
 * AdjustLocationViewModel. initViews requests the map asynchronously and sets up the list.
 * initData collects the view model's state, which toggles the progress, list and empty views, and
 * its events. Markers need both a ready map and an origin location from the view model, so
 * addMarkers is called from onMapReady and on the LoadingDone event. It does its work on whichever
 * call comes once both are available, and the markersPlaced flag keeps it to one time.
 */
package app.findcity

import androidx.viewbinding.ViewBindings
import app.ads2.ViewActionHandler
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import app.billing.ListenerAdapter
import app.alert.ClickDispatcher
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.widget.CommonNoNetEmptyView
import com.seldetix.noaa.ui.widget.WeatherTitleBarView
import androidx.core.content.ContextCompat
import app.concurrent.StringDecoder
import databinding.MapBinding
import decor.DividerDecoration
import dialog.StatusBarUtil
import kotlinx.coroutines.flow.FlowCollector
import app.list.PageAdapter
import app.mvi.BaseLocaleActivity
import app.util3.LifecycleFlowLauncher
import app.window.ViewUtils

open class MapFragment : BaseLocaleActivity<MapBinding>(), OnMapReadyCallback {
    /**
     * Built on this activity's own store, factory and creation extras; read only through the
     * viewModel getter.
     */
    @JvmField
    val viewModelLazy: ViewModelLazy<AdjustLocationViewModel> = ViewModelLazy(
        AdjustLocationViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * Becomes true on the first call to addMarkers that gets past the null checks, which blocks a
     * second set of markers and click handlers.
     */
    @JvmField
    var markersPlaced = false

    @JvmField
    var destinationMarker: Marker? = null

    @JvmField
    var googleMap: GoogleMap? = null

    /**
     * Lazy so that initViews and the state collector share one adapter instance.
     */
    @JvmField
    val adapter: Lazy<PageAdapter> = lazy { PageAdapter() }

    override fun inflateBinding(): MapBinding {
        return MapBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, 2131099783))
        val binding = binding
        var string = getString(2131952308)
        binding.titleBar.setTitle(string)

        // The cast throws if the layout has no SupportMapFragment under R.id.map; getMapAsync
        // later calls onMapReady.
        val supportMapFragment = getSupportFragmentManager()
            .findFragmentById(R.id.map) as SupportMapFragment
        supportMapFragment.getMapAsync(this)

        val recyclerView = binding.recyclerView
        // Without an item animator, list updates from submitList show up without change
        // animations.
        recyclerView.setItemAnimator(null)

        val adapterValue: PageAdapter = adapter.value
        adapterValue.itemClickListener = ListenerAdapter(this, 5)

        val dividerDecoration = DividerDecoration(
            this, 1, ContextCompat.getColor(this, 2131099791)
        )

        // A 20dp inset on each side, converted to pixels and truncated by toInt.
        dividerDecoration.leftInset = ViewUtils.dpToPixels(20.0f).toInt()
        dividerDecoration.rightInset = ViewUtils.dpToPixels(20.0f).toInt()
        recyclerView.addItemDecoration(dividerDecoration)
        recyclerView.setAdapter(adapter.value)
    }

    override fun initData() {
        val binding = binding
        val emptyText = binding.emptyText
        ViewUtils.setOnClick(emptyText, ClickDispatcher(this, 5))

        LifecycleFlowLauncher.collectWhenStarted(
            viewModel.state,
            this,
            FlowCollector<AdjustLocationState> { state ->
                if (state.loading) {
                    // While loading, only the progress bar stays visible and every content view is
                    // hidden.
                    binding.progressBar.visibility = View.VISIBLE
                    binding.emptyView.hideStateViews()
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyText.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.GONE
                    val points = state.items
                    // A null list and an empty list both lead to the empty-state branch.
                    if (points != null && points.isNotEmpty()) {
                        binding.emptyView.hideStateViews()
                        binding.recyclerView.visibility = View.VISIBLE
                        // emptyText is shown together with a non-empty list and hidden in the
                        // empty state.
                        binding.emptyText.visibility = View.VISIBLE
                        adapter.value.submitList(points)
                    } else {
                        binding.emptyView.showEmptyView()
                        binding.recyclerView.visibility = View.GONE
                        binding.emptyText.visibility = View.GONE
                    }
                }
            })

        LifecycleFlowLauncher.collectWhenStarted(
            viewModel.intentFlow,
            this,
            FlowCollector<AdjustLocationEvent> { event ->
                when (event) {
                    is AdjustLocationEvent.LoadingDone -> addMarkers()
                    is AdjustLocationEvent.Confirmed -> finish()
                }
            })
    }

    val viewModel: AdjustLocationViewModel
        get() = viewModelLazy.value


    fun addMarkers() {
        if (googleMap == null) return
        // If the origin is not yet known, the flag stays false and a later call can still place
        // the markers.
        if (viewModel.originLocation == null) return
        if (markersPlaced) return
        // Set before the markers are added, so even when targetLocation is null and no destination
        // marker is made, no later call retries.
        markersPlaced = true

        val originIcon = binding.zoomInButton
        // The zoom and back buttons get click handlers only here, after the map and origin are
        // available.
        ViewUtils.setOnClick(originIcon, ViewActionHandler(this, 5))

        val targetIcon = binding.zoomOutButton
        ViewUtils.setOnClick(targetIcon, app.ads2.ClickDispatcher(this, 3))

        val backButton = binding.backButton
        // The back button re-centres on the target with animation, unlike the instant move at the
        // end of this method.
        ViewUtils.setOnClick(backButton) { moveCamera(true) }

        if (googleMap != null) {
            val origin = viewModel.originLocation
            if (origin != null) {
                val markerOptions = MarkerOptions().position(origin)
                val bitmapDescriptor = BitmapDescriptorFactory.fromResource(
                    R.drawable.frame_my_location_dot
                )
                markerOptions.icon(bitmapDescriptor)

                val marker = googleMap!!.addMarker(markerOptions)
                // An anchor of (0.5, 0.5) centres the dot icon on the origin point.
                if (marker != null) marker.setAnchor(0.5f, 0.5f)
            }
        }

        if (googleMap != null) {
            val target = viewModel.targetLocation
            if (target != null) {
                val markerOptions = MarkerOptions().position(target)
                val bitmapDescriptor = BitmapDescriptorFactory.fromResource(
                    R.drawable.activity_zoo
                )
                markerOptions.icon(bitmapDescriptor)

                val marker = googleMap!!.addMarker(markerOptions)
                // An anchor of (0.5, 0.9) puts the point just above the icon's bottom edge on the
                // target, as suited to a pin shape.
                if (marker != null) marker.setAnchor(0.5f, 0.9f)

                destinationMarker = marker
                // The camera idle listener is registered only when a target location exists.
                googleMap!!.setOnCameraIdleListener(CameraIdleHandler(googleMap!!, this))
            }
        }

        // The first positioning is instant, with no animation.
        moveCamera(false)
    }

    /**
     * Centres on targetLocation at zoom 13; nothing happens when the map or the target is null.
     */
    fun moveCamera(animate: Boolean) {
        if (googleMap == null) return
        val target = viewModel.targetLocation
        if (target == null) return

        val build = CameraPosition.Builder().target(target).zoom(13.0f).build()

        if (animate) {
            googleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(build), null)
        } else {
            googleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(build))
        }
    }

    override fun onMapReady(map: GoogleMap) {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL)

        // A false return from setMapStyle and a thrown exception are both caught here, so the map
        // keeps its default style and setup goes on.
        try {
            val options = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json)
            if (!map.setMapStyle(options)) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
            }
        } catch (throwable: Exception) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }

        val uiSettings = map.getUiSettings()
        uiSettings.setMapToolbarEnabled(false)
        // Stored before addMarkers runs, because addMarkers returns early while googleMap is null.
        googleMap = map
        addMarkers()
    }
}
