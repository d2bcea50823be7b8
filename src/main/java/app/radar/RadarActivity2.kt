package app.radar

import android.animation.ValueAnimator
import app.ads2.ClickDispatcher
import app.ads2.ViewActionHandler
import app.concurrent.StringDecoder
import app.databinding.RadarBinding
import app.mvi.BaseLocaleActivity
import app.repository.CityRepository
import app.window.ViewUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/**
 * The radar screen of a city: a map centred on the city, the radar frames on a timeline (the progress bar)
 * and the zoom buttons ([ViewActionHandler] kind 12, [ClickDispatcher] kind 15). Opened through its thin subclass
 * [com.seldetix.noaa.ui.radar.RadarActivity].
 */
open class RadarActivity2 : BaseLocaleActivity<RadarBinding>(), OnMapReadyCallback {

    var googleMap: GoogleMap? = null
    lateinit var frames: RadarFrames
    private var player: ValueAnimator? = null

    final override fun inflateBinding(): RadarBinding = RadarBinding.inflate(layoutInflater)

    final override fun initViews() {
        val cityId = intent?.getLongExtra(StringDecoder.decode("", ""), -1L) ?: -1L
        val place = CityRepository.findCityById(cityId) ?: run {
            finish()
            return
        }
        frames = RadarFrames(place.lat, place.lon)
        val mapFragment = SupportMapFragment()
        supportFragmentManager.beginTransaction().add(binding.radarMap.id, mapFragment).commitNow()
        mapFragment.getMapAsync(this)
        ViewUtils.setOnClick(binding.zoomInButton, ViewActionHandler(this, 12))
        ViewUtils.setOnClick(binding.zoomOutButton, ClickDispatcher(this, 15))
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        frames.focusCamera(map, false)
        // the timeline plays the frames, one a second, over and over (as AdInteractionAdapter.updateProgress, which
        // stays out of the build with the ad SDK's callbacks it is merged with)
        binding.progressBar.max = RadarFrames.COUNT - 1
        player = ValueAnimator.ofInt(0, RadarFrames.COUNT - 1).setDuration(RadarFrames.COUNT * 1000L).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                binding.progressBar.progress = it.animatedValue as Int
                selectFrame(this@RadarActivity2, it.animatedValue as Int)
            }
            start()
        }
    }

    override fun onDestroy() {
        player?.cancel()
        super.onDestroy()
    }

    /** The radar's frames over time, the one shown, and the city the map is centred on. */
    class RadarFrames(val latitude: Double, val longitude: Double) {
        var current = 0

        companion object {
            /** Frames on the timeline. */
            const val COUNT = 12
        }

        fun focusCamera(map: GoogleMap, animate: Boolean) {
            val camera = CameraPosition.Builder().target(LatLng(latitude, longitude)).zoom(6f).build()
            if (animate) {
                map.animateCamera(CameraUpdateFactory.newCameraPosition(camera), null)
            } else {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(camera))
            }
        }
    }

    companion object {
        /** Shows the frame at [progress] of the timeline. */
        @JvmStatic
        fun selectFrame(activity: RadarActivity2, progress: Int) {
            activity.frames.current = progress
        }
    }
}
