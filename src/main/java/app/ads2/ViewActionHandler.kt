/*
 * A single function object turns UI callbacks into actions, choosing the action by an integer kind
 * fixed at construction and casting its stored target to the screen, dialog or adapter that kind
 * expects. Most kinds are short: they forward a click to a callback, toggle zoom buttons against
 * the map's zoom limits, open another screen, or flip a setting. Kind 8 fills the home page's
 * daily forecast cards from a forecast response and broadcasts the first day. The default kind
 * draws a storm's observed and forecast track on the station map, frames the camera on it, and
 * prepares and may start the track timeline.
 */
package app.ads2

import app.adapter.ForecastSummaryAdapter
import app.alert.NotificationHelper
import com.seldetix.noaa.ui.set.SetUnitActivity
import app.adapter2.ExpandableSection
import app.dialog.PromptDialogFragment
import app.dialog.VersionDialogFragment
import app.dialog.WeatherDetailFragment
import ixvatix.IxvatixActivity2
import app.home2.HomeActivity2
import app.loading.LoadingDialogs
import app.findcity.MapFragment
import app.payment.HomeFragment
import app.payment.PayActivity2
import app.payment.PermissionResultListener
import app.radar.RadarActivity2
import app.state.AppState
import app.weather.ProgressInfo
import android.view.View
import androidx.core.content.ContextCompat
import app.concurrent.StringDecoder
import app.map.overlay.RouteAnimator
import app.map.station.FeatureFlags
import app.map.station.StationMapActivity
import app.repository.TyphoneRepository
import app.window.ViewUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.StrokeStyle
import com.google.android.gms.maps.model.StyleSpan
import com.seldetix.noaa.MyApplication
import x4.ForecastMarkerTag
import x4.ItemMarkerTag
import x4.MarkerTag
import x4.ObservationMarkerTag
import com.seldetix.noaa.ui.findcity.FindCityActivity
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import inform.Analytics

/**
 * Each instance is bound to one kind, and the target must be the type that kind casts to; any
 * other type throws ClassCastException. Every branch returns Unit or throws.
 */
class ViewActionHandler(
    val target: Any,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        when (kind) {

            // cut: the ad SDK's load queue (AdManager2 entries against an AdItem), made only by the SDK's RadarLaunchTask;
            // AdManager2 exists nowhere
            0 -> throw UnsupportedOperationException()

            // Fragment is passed back to its own secondary-action callback; a null callback makes
            // this a no-op.
            1 -> {
                val fragment = this.target as WeatherDetailFragment
                fragment.onSecondaryAction?.invoke(fragment)
                return Unit
            }

            2 -> {
                // The dialog is dismissed before the confirm callback runs, so the callback sees
                // an already-dismissed dialog.
                val dialog = this.target as PromptDialogFragment
                dialog.dismiss()
                dialog.onConfirmCallback?.invoke(dialog)
                return Unit
            }

            3 -> {
                val dialog = this.target as VersionDialogFragment
                dialog.versionUpdater?.invoke()
                return Unit
            }

            4 -> {
                // Zoom-out step: at or below the minimum zoom it only disables endIcon. Otherwise
                // it animates one level out and re-enables startIcon, because after zooming out
                // there is room to zoom in again.
                val fragment = this.target as IxvatixActivity2
                // With no map yet, the click does nothing.
                val map = fragment.googleMap ?: return Unit
                if (map.minZoomLevel >= map.cameraPosition.zoom) {
                    fragment.binding.endIcon.isEnabled = false
                } else {
                    map.animateCamera(CameraUpdateFactory.zoomOut())
                    fragment.binding.startIcon.isEnabled = true
                }
                return Unit
            }

            5 -> {
                // Zoom-in mirror of kind 4. At or above the maximum zoom the zoom-in button is
                // disabled; otherwise the camera animates one level in and zoom-out is re-enabled.
                val fragment = this.target as MapFragment
                val map = fragment.googleMap ?: return Unit
                if (map.maxZoomLevel <= map.cameraPosition.zoom) {
                    fragment.binding.zoomInButton.isEnabled = false
                } else {
                    map.animateCamera(CameraUpdateFactory.zoomIn())
                    fragment.binding.zoomOutButton.isEnabled = true
                }
                return Unit
            }

            6 -> {
                // The input must be the clicked View; it is only used to build the analytics
                // entry.
                val view = input as View
                Analytics.log(DispatchAdapter.checkViewAndConcat("", "", view, "", ""), null)
                val activity = this.target as BadWeatherListActivity
                val cityId = activity.viewModel.locationId
                // The seven-day screen is opened for the list's location with -1 as the first
                // argument, then this list activity finishes, so back does not return to it.
                SevenDayWeatherActivity.open(-1, cityId)
                activity.finish()
                return Unit
            }

            7 -> {
                val adapter = this.target as ForecastSummaryAdapter
                adapter.onItemClick?.invoke()
                return Unit
            }

            // The home page's daily forecast: the pager card, the top card's range, rain chance and read-aloud button, the
            // details card. (The 15-day list card it also filled, with dailyList and itemBinder, exists nowhere.)
            8 -> {
                // The input is the forecast response, which may be null. Without a city the whole
                // update is skipped.
                val fragment = this.target as app.home.HomeCityFragment
                val response = input as app.model.DailyForecasts?
                val city = fragment.city ?: return Unit
                // The header is filled only when the response has at least one day.
                val header = fragment.header
                if (header != null) {
                    if (response != null) {
                        val daily = response.days
                        if (daily != null && !daily.isEmpty()) {
                            header.alertData = response
                            val day1 = daily[0]
                            // The range is the min of the first temperature entry and the max of
                            // the second, each 0.0 when missing. The text is the formatted low,
                            // then "~", then the formatted high, written to t.
                            val temp = day1.temperatures?.getOrNull(0)?.min?.value ?: 0.0
                            val temp1 = day1.temperatures?.getOrNull(1)?.max?.value ?: 0.0
                            val binding2 = header.binding
                            binding2.t.text = app.util3.WeatherUnits.formatTemperatureWithDegree(temp) + "~" + app.util3.WeatherUnits.formatTemperatureWithDegree(temp1)
                            // Rain probability of the first day, formatted and suffixed with "%",
                            // goes to x.
                            val power2 = app.util3.WeatherUnits.formatWeatherValue(day1.rainfallProbability) + "%"
                            binding2.x.text = power2
                            // The holder is built only once per header, so later forecast
                            // deliveries reuse it and its air-quality, no-network and warning
                            // listeners instead of stacking new ones.
                            if (header.listener == null) {
                                val view = binding2.h
                                val container = binding2.e
                                val animation = binding2.o
                                header.listener = homecard.TopTtsHolder(
                                    fragment,
                                    view,
                                    container,
                                    animation,
                                    city.id,
                                    listeners.AirQualityListener(header),
                                    listeners.AirNoNetListener(header),
                                    listeners.WarningListener(header)
                                )
                            }
                        }
                    }
                }
                // The alert panel is bound even when the response is null, so it can react to a
                // missing forecast.
                val alertPanel = fragment.alertPanel
                if (alertPanel != null) {
                    alertPanel.bindList(response, city)
                }
                if (response != null) {
                    val daily = response.days
                    if (daily != null && !daily.isEmpty()) {
                        // The sun panel and the event bus both get the first day only.
                        val sunPanel = fragment.sunPanel
                        if (sunPanel != null) {
                            sunPanel.setDailyData(daily[0])
                        }
                        val day1 = daily[0]
                        // A WeatherEvent with a null first field and the first day is posted for
                        // other observers of daily weather.
                        com.jeremyliao.liveeventbus.LiveEventBus.get(app.liveevents.WeatherEvent::class.java)
                            .post(app.liveevents.WeatherEvent(null, day1))
                    }
                }
                return Unit
            }

            9 -> {
                val panel = this.target as ExpandableSection
                panel.setExpanded(false)
                return Unit
            }

            10 -> {
                // The input must be a ProgressInfo; its key and extra drive the request.
                val place = input as ProgressInfo
                val fragment = this.target as HomeFragment
                // The loading dialog is shown before the request, so the listener built here is
                // expected to close it when the result arrives.
                LoadingDialogs.showLoadingDialog(fragment)
                AppState.request(
                    fragment,
                    place.key,
                    place.extra,
                    PermissionResultListener(fragment, place)
                )
                return Unit
            }

            11 -> {
                val activity = this.target as PayActivity2
                activity.onActionClick()
                return Unit
            }

            12 -> {
                val activity = this.target as RadarActivity2
                val map = activity.googleMap ?: return Unit
                if (map.maxZoomLevel <= map.cameraPosition.zoom) {
                    activity.binding.zoomInButton.isEnabled = false
                } else {
                    map.animateCamera(CameraUpdateFactory.zoomIn())
                    activity.binding.zoomOutButton.isEnabled = true
                }
                return Unit
            }

            13 -> {
                val activity = this.target as HomeActivity2
                FindCityActivity.start(activity)
                return Unit
            }

            14 -> {
                // switchChecked holds the current state, and newValue is its opposite.
                val activity = this.target as SetUnitActivity
                val checked = activity.switchChecked
                val newValue = !checked
                // Only turning the switch on needs notification permission. If notifications are
                // off, the switch changes in the permission callback, whatever its two arguments
                // report. With a null permissionRequester nothing happens.
                if (!checked) {
                    if (!NotificationHelper.areNotificationsEnabled(activity)) {
                        activity.permissionRequester?.requestPermission { _, _ ->
                            activity.applySwitch(newValue)
                        }
                    } else {
                        activity.applySwitch(newValue)
                    }
                } else {
                    // Turning the switch off never asks for permission.
                    activity.applySwitch(newValue)
                }
                return Unit
            }

            else -> {
                // The input is the lookup result for a tapped station, or null. The loading dialog
                // is dismissed first, so it closes even when there is nothing to draw.
                val wrapper = input as FeatureFlags.PointResult?
                val activity = this.target as StationMapActivity
                LoadingDialogs.dismissLoadingDialog(activity)
                if (wrapper != null) {
                    val map = activity.googleMap
                    if (map != null) {
                        val typhoon = wrapper.item
                        val selectedMarker = wrapper.marker
                        // The tapped marker is stored before any drawing, so it stays selected
                        // even when the camera is locked or no track came back.
                        activity.selectedMarker = selectedMarker
                        val mapOverlayManager = activity.markerRenderer
                        val track = wrapper.track
                        // With the camera locked, or with no track, the overlays from the previous
                        // selection stay, and only the timeline part below runs on them.
                        if (!mapOverlayManager.cameraLocked && track != null) {
                            mapOverlayManager.clearOverlays()
                            val typhoonName = typhoon.title ?: ""
                            // Bounds start at the item's own position, with 0.0 for a missing
                            // coordinate, and grow with every track point.
                            var minLat = typhoon.latitude ?: 0.0
                            var minLng = typhoon.longitude ?: 0.0
                            var maxLat = minLat
                            var maxLng = minLng
                            val markers = ArrayList<Marker>()
                            // Both pulse sizes are converted from dp here, so every marker on the
                            // track gets the same pixel sizes.
                            val size = ViewUtils.dpToPx(4.0f)
                            val anotherSize = ViewUtils.dpToPx(3.5f)
                            // kept from the previous point when a point has no pressure
                            var pressure = 1000.0
                            val history = track.histories
                            if (history != null) {
                                for (point in history) {
                                    // Missing speed counts as 0.0. When the unit equals the
                                    // decoded string, the speed is divided by 3.6 before picking a
                                    // color. If decoding throws, the stack trace is printed and
                                    // the raw speed is used.
                                    var speed = point.speed ?: 0.0
                                    try {
                                        if (StringDecoder.decode("", "") == point.speedUnit) {
                                            speed /= 3.6
                                        }
                                    } catch (ignore: Exception) {
                                        ignore.printStackTrace()
                                    }
                                    val color = ContextCompat.getColor(
                                        MyApplication.appContext,
                                        TyphoneRepository.colorForSpeed(speed, false)
                                    )
                                    val marker = mapOverlayManager.addPulseMarker(
                                        map,
                                        color,
                                        size,
                                        anotherSize,
                                        false,
                                        point.latitude ?: 0.0,
                                        point.longitude ?: 0.0
                                    )
                                    // A point whose marker could not be added is skipped for the
                                    // track, but its coordinates still widen the bounds below.
                                    if (marker != null) {
                                        val pointPressure = point.pressure
                                        if (pointPressure != null) {
                                            pressure = pointPressure
                                        }
                                        // frameIndex is the marker's position in the combined
                                        // list, so indices stay consecutive even when some points
                                        // got no marker.
                                        marker.tag = ObservationMarkerTag(typhoonName, color, pressure, markers.size, point)
                                        marker.setAnchor(0.5f, 0.5f)
                                        markers.add(marker)
                                    }
                                    val lat = point.latitude ?: 0.0
                                    val lng = point.longitude ?: 0.0
                                    // Missing coordinates count as 0.0 here too, which can stretch
                                    // the bounds toward lat 0, lng 0.
                                    if (lat < minLat) {
                                        minLat = lat
                                    }
                                    if (lng < minLng) {
                                        minLng = lng
                                    }
                                    if (lat > maxLat) {
                                        maxLat = lat
                                    }
                                    if (lng > maxLng) {
                                        maxLng = lng
                                    }
                                }
                            }
                            // The current marker is the last observed point, taken before forecast
                            // markers are appended. The info shown at the end therefore belongs to
                            // the latest observation, not the end of the forecast.
                            mapOverlayManager.currentMarker = markers.lastOrNull()
                            val forecast = track.forecasts
                            if (forecast != null) {
                                // Forecast points follow the observed ones in the same list, with
                                // the forecast flag set to true for color and marker style.
                                for (point in forecast) {
                                    var speed = point.speed ?: 0.0
                                    try {
                                        if (StringDecoder.decode("", "") == point.speedUnit) {
                                            speed /= 3.6
                                        }
                                    } catch (ignore: Exception) {
                                        ignore.printStackTrace()
                                    }
                                    val color = ContextCompat.getColor(
                                        MyApplication.appContext,
                                        TyphoneRepository.colorForSpeed(speed, true)
                                    )
                                    val marker = mapOverlayManager.addPulseMarker(
                                        map,
                                        color,
                                        size,
                                        anotherSize,
                                        true,
                                        point.latitude ?: 0.0,
                                        point.longitude ?: 0.0
                                    )
                                    if (marker != null) {
                                        // forecast points carry no pressure: the last observed one is kept
                                        marker.tag = ForecastMarkerTag(typhoonName, color, pressure, markers.size, point)
                                        marker.setAnchor(0.5f, 0.5f)
                                        markers.add(marker)
                                    }
                                    val lat = point.latitude ?: 0.0
                                    val lng = point.longitude ?: 0.0
                                    if (lat < minLat) {
                                        minLat = lat
                                    }
                                    if (lng < minLng) {
                                        minLng = lng
                                    }
                                    if (lat > maxLat) {
                                        maxLat = lat
                                    }
                                    if (lng > maxLng) {
                                        maxLng = lng
                                    }
                                }
                            }
                            // The renderer gets the full ordered list, observed first, which both
                            // the polylines and the timeline rely on.
                            mapOverlayManager.markers = markers
                            val polylines = ArrayList<Polyline>()
                            val lineWidth = ViewUtils.dpToPx(2.5f)
                            // One segment joins each pair of neighbouring markers, so n markers
                            // give n-1 polylines. Each segment shades from its start marker's
                            // color to its end marker's color.
                            if (markers.size >= 2) {
                                val lastIndex = markers.size - 1
                                for (i in 0 until lastIndex) {
                                    val start = markers[i]
                                    val end = markers[i + 1]
                                    val startTag = start.tag as MarkerTag
                                    val endTag = end.tag as MarkerTag
                                    val endColor = endTag.color
                                    val style = StrokeStyle.gradientBuilder(startTag.color, endColor).build()
                                    val options = PolylineOptions()
                                        .add(start.position, end.position)
                                        .width(lineWidth)
                                        .color(endColor)
                                        .addSpan(StyleSpan(style))
                                    val polyline = map.addPolyline(options)
                                    polylines.add(polyline)
                                    // This runs only for the final segment, i.e. i equals the last
                                    // start index.
                                    if (i == markers.size - 2) {
                                        // bearing of the last segment, used to rotate the arrow marker
                                        val startLat = Math.toRadians(start.position.latitude)
                                        val startLng = Math.toRadians(start.position.longitude)
                                        val endLat = Math.toRadians(end.position.latitude)
                                        val deltaLng = Math.toRadians(end.position.longitude) - startLng
                                        val y = Math.sin(deltaLng) * Math.cos(endLat)
                                        val x = Math.sin(endLat) * Math.cos(startLat) -
                                            Math.cos(deltaLng) * (Math.cos(endLat) * Math.sin(startLat))
                                        var bearing = Math.toDegrees(Math.atan2(y, x))
                                        // atan2 returns -180..180; adding 360 to negatives maps a
                                        // westward -90 to 270, matching marker rotation's 0..360.
                                        if (bearing < 0.0) {
                                            bearing += 360.0
                                        }
                                        val arrowOptions = MarkerOptions()
                                            .position(LatLng(end.position.latitude, end.position.longitude))
                                            .icon(BitmapDescriptorFactory.fromResource(2131231561))
                                        val arrow = map.addMarker(arrowOptions)
                                        if (arrow != null) {
                                            arrow.rotation = bearing.toFloat()
                                        }
                                        // The arrow is kept as centerMarker so later clearing can
                                        // remove it along with the track. With fewer than two
                                        // markers no arrow is made and centerMarker is left as it
                                        // was.
                                        mapOverlayManager.centerMarker = arrow
                                    }
                                }
                            }
                            mapOverlayManager.polylines = polylines
                            // A single point, or all points at one spot, gives zero-size bounds,
                            // so the camera is left where it is.
                            if (minLat != maxLat || minLng != maxLng) {
                                // Padding is 5 degrees on every side. For example, lat 10..20 and
                                // lng 120..130 become southwest (5,115) and northeast (25,135),
                                // with 0 px of extra screen padding.
                                val padding = 5.0
                                val southwest = LatLng(minLat - padding, minLng - padding)
                                val northeast = LatLng(maxLat + padding, maxLng + padding)
                                val update = CameraUpdateFactory.newLatLngBounds(LatLngBounds(southwest, northeast), 0)
                                map.moveCamera(update)
                            }
                        }
                        // The list is re-read from the renderer, so when drawing was skipped the
                        // timeline uses the markers of the earlier drawing.
                        val manager = activity.markerRenderer
                        val allMarkers = manager.markers
                        if (allMarkers != null) {
                            val lastMarker = manager.currentMarker
                            if (lastMarker != null) {
                                val animator = activity.timeline
                                val points = ArrayList<RouteAnimator.Keyframe>()
                                for (marker in allMarkers) {
                                    // One untagged marker aborts the rest: no timeline setup, no
                                    // panel changes, no info shown.
                                    if (marker.tag == null) {
                                        return Unit
                                    }
                                    val tag = marker.tag as MarkerTag
                                    val observed = marker.tag is ObservationMarkerTag
                                    val latitude = marker.position.latitude
                                    val longitude = marker.position.longitude
                                    // Each keyframe carries whether it is observed, its position,
                                    // its intensity from the tag and its frame index.
                                    points.add(RouteAnimator.Keyframe(observed, latitude, longitude, tag.intensity, tag.frameIndex))
                                }
                                val prepared: Boolean
                                // A running timeline is not reset, and fewer than two keyframes
                                // cannot animate. In both cases prepared stays false.
                                if (!animator.running && points.size >= 2) {
                                    animator.frames = points
                                    animator.lastFrame = null
                                    animator.progress = 0.0f
                                    // Progress runs from 0 to the last keyframe index. With 8
                                    // keyframes, maxProgress is 7.0.
                                    animator.maxProgress = points.size - 1.0f
                                    // the timeline first plays the observed part: it stops at the last observed point
                                    animator.targetProgress = -1.0f
                                    for (point in points) {
                                        if (point.startsSegment) {
                                            animator.targetProgress += 1.0f
                                        }
                                    }
                                    val maxProgress = animator.maxProgress
                                    val host = animator.host.activity
                                    // The seek bar runs at 100 steps per keyframe interval, so 7.0
                                    // gives a max of 700.
                                    host.binding.timeSeekBar.max = maxProgress.toInt() * 100
                                    host.binding.btnRefresh.setImageResource(2131232078)
                                    prepared = true
                                } else {
                                    prepared = false
                                }
                                // The timeline panel is shown only when there is a track to scrub,
                                // meaning at least two markers. The station info panel is always
                                // shown.
                                if (allMarkers.size >= 2) {
                                    activity.binding.timelinePanel.visibility = View.VISIBLE
                                } else {
                                    activity.binding.timelinePanel.visibility = View.GONE
                                }
                                activity.binding.stationInfo.visibility = View.VISIBLE
                                // The tapped marker must carry an ItemMarkerTag, or this cast
                                // throws.
                                val selectedTag = selectedMarker.tag as ItemMarkerTag
                                // Autoplay happens once per tapped item: played is set only when
                                // the timeline was freshly prepared. Later taps, or a busy
                                // timeline, show the last observed point's info instead.
                                if (!selectedTag.played && prepared) {
                                    selectedTag.played = true
                                    activity.binding.btnRefresh.setImageResource(2131232077)
                                    activity.timeline.startAnimation()
                                } else {
                                    activity.showMarkerInfo(lastMarker)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
