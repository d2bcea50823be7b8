package app.radar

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
 * and a zoom button ([ViewActionHandler] kind 12). Opened through its thin subclass
 * [com.seldetix.noaa.ui.radar.RadarActivity].
 */
open class RadarActivity2 : BaseLocaleActivity<RadarBinding>(), OnMapReadyCallback {

    var googleMap: GoogleMap? = null
    lateinit var frames: RadarFrames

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
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        frames.focusCamera(map, false)
    }

    /** The radar's frames over time, the one shown, and the city the map is centred on. */
    class RadarFrames(val latitude: Double, val longitude: Double) {
        var current = 0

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
