package app.ads2

import android.view.View
import androidx.core.content.ContextCompat
import app.ads.AdItem
import app.adapter.ForecastSummaryAdapter
import app.adapter2.ExpandableSection
import app.alert.NotificationHelper
import app.concurrent.StringDecoder
import app.databinding.StationMapBinding
import app.dialog.PromptDialogFragment
import app.dialog.VersionDialogFragment
import app.dialog.WeatherDetailFragment
import ixvatix.IxvatixActivity2
import inform.Analytics
import app.events.NotificationEvent
import app.home.HomeCityFragment
import homecard.TopTtsHolder
import app.home2.HomeActivity2
import app.list.ListUtils
import app.loading.LoadingDialogs
import app.map.marker.ForecastMarkerTag
import app.map.marker.MarkerTag
import app.map.marker.ObservationMarkerTag
import app.map.marker.TyphoonMarkerTag
import app.map.overlay.RouteAnimator
import app.map.station.StationMapActivity
import app.map.station.StationMapViewModel
import app.findcity.MapFragment
import app.model.DailyResponse
import app.payment.HomeFragment
import app.payment.PayActivity2
import app.payment.PermissionResultListener
import app.prefs.AppSettings
import app.radar.RadarActivity2
import app.repository.TyphoneRepository
import app.state.AppState
import app.util3.Store
import app.util3.WeatherUnits
import app.weather.Place
import app.window.ViewUtils
import com.applovin.impl.A_2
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
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.findcity.FindCityActivity
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import com.seldetix.noaa.ui.set.SetUnitActivity

class ViewActionHandler(
    val target: Any,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        when (kind) {

            0 -> {
                val entry = input as AdManager2.Entry
                val item = this.target as AdItem
                return entry.value == item.id
            }

            1 -> {
                val fragment = this.target as WeatherDetailFragment
                fragment.onSecondaryAction?.invoke(fragment)
                return Unit
            }

            2 -> {
                val dialog = this.target as PromptDialogFragment
                dialog.pendingView = null
                dialog.dismiss()
                dialog.onConfirmCallback.invoke(dialog)
                return Unit
            }

            3 -> {
                val dialog = this.target as VersionDialogFragment
                dialog.versionUpdater?.invoke()
                return Unit
            }

            4 -> {
                val fragment = this.target as IxvatixActivity2
                val map = fragment.googleMap ?: return Unit
                if (map.minZoomLevel >= map.cameraPosition.zoom) {
                    fragment.binding.zoomOutButton.isEnabled = false
                } else {
                    map.animateCamera(CameraUpdateFactory.zoomOut())
                    fragment.binding.zoomInButton.isEnabled = true
                }
                return Unit
            }

            5 -> {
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
                val view = input as View
                Analytics.log(ClickDispatcher.create("", "", view, "", ""), null)
                val activity = this.target as BadWeatherListActivity
                val cityId = activity.viewModel.cityId
                SevenDayWeatherActivity.start(-1, cityId)
                activity.finish()
                return Unit
            }

            7 -> {
                val adapter = this.target as ForecastSummaryAdapter
                adapter.onItemClick?.invoke()
                return Unit
            }

            8 -> {
                val fragment = this.target as HomeCityFragment
                val response = input as DailyResponse?
                val city = fragment.city ?: return Unit
                val forecastPanel = fragment.forecastPanel
                if (forecastPanel != null) {
                    if (response != null) {
                        val daily = response.daily
                        if (daily == null || !daily.isEmpty()) {
                            val placeholder = forecastPanel.dailyList.binding.placeholder
                            if (placeholder.visibility == View.VISIBLE) {
                                forecastPanel.dailyList.hidePlaceholder()
                                forecastPanel.binding.toggleButton.visibility = View.VISIBLE
                                forecastPanel.itemBinder.attach(forecastPanel.binding.itemBinding)
                                ViewUtils.onClick(forecastPanel.binding.toggleButton, ClickActionHandler(forecastPanel, 10))
                                ViewUtils.onClick(forecastPanel.binding.toggleLayout, PanelActionHandler(forecastPanel, 11))
                                forecastPanel.binding.toggleButton.visibility = View.GONE
                            }
                            val button = forecastPanel.binding.toggleButton
                            var supported = AppState.supportedFlag
                            if (supported == null) {
                                supported = AppSettings.isSupported()
                                AppState.supportedFlag = supported
                            }
                            val selected: Boolean
                            if (!supported) {
                                selected = false
                            } else {
                                var enabled = AppState.enabledFlag
                                if (enabled == null) {
                                    val key = StringDecoder.decode("", "")
                                    enabled = Store.getBoolean(AppSettings.store, key, false)
                                    AppState.enabledFlag = enabled
                                }
                                selected = enabled
                            }
                            button.isSelected = selected
                            forecastPanel.binding.toggleButton.text = forecastPanel.context.getString(2131952518)
                            forecastPanel.dailyList.setData(fragment, response.daily)
                        }
                    }
                }
                val header = fragment.header
                if (header != null) {
                    if (response != null) {
                        val daily = response.daily
                        if (daily == null || !daily.isEmpty()) {
                            header.dailyResponse = response
                            val day1 = response.daily!![0]!!
                            val measurement = day1.periods!![1].min!!
                            val temp = measurement.value as Double
                            val measurement1 = day1.periods!![0].max!!
                            val temp1 = measurement1.value as Double
                            val binding2 = header.binding
                            binding2.temperatureRange.text = WeatherUnits.formatTemperature(temp) + "~" + WeatherUnits.formatTemperature(temp1)
                            val power2 = WeatherUnits.formatPercent(day1.precipitation) + "%"
                            binding2.precipitation.text = power2
                            if (header.ttsHolder == null) {
                                val view = binding2.speakerIcon
                                val container = binding2.speakerContainer
                                val animation = binding2.speakerAnimation
                                val duration = header.speechPlayer.duration()
                                val onAlertClick = ({ header.onAlertClick() })
                                val summary = ({ header.onRefresh() })
                                val log1 = ({ header.onDetail() })
                                val owner = header.fragment
                                header.ttsHolder = TopTtsHolder(
                                    owner,
                                    view,
                                    container,
                                    animation,
                                    duration,
                                    onAlertClick,
                                    summary,
                                    log1
                                )
                            }
                        }
                    }
                }
                val alertPanel = fragment.alertPanel
                if (alertPanel != null) {
                    alertPanel.update(response, city)
                }
                if (response != null) {
                    val daily = response.daily
                    if (daily != null && !daily.isEmpty()) {
                        val sunPanel = fragment.sunPanel
                        if (sunPanel != null) {
                            sunPanel.setDailyData(daily[0])
                        }
                        val day1 = daily[0]
                        LiveEventBus.get(NotificationEvent::class.java).post(NotificationEvent(null, day1))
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
                val place = input as Place
                val fragment = this.target as HomeFragment
                LoadingDialogs.show(fragment)
                AppState.load(
                    fragment,
                    place.id,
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
                    activity.requireBinding().zoomInButton.isEnabled = false
                } else {
                    map.animateCamera(CameraUpdateFactory.zoomIn())
                    activity.requireBinding().zoomOutButton.isEnabled = true
                }
                return Unit
            }

            13 -> {
                val activity = this.target as HomeActivity2
                FindCityActivity.start(activity)
                return Unit
            }

            14 -> {
                val activity = this.target as SetUnitActivity
                val checked = activity.switchChecked
                val newValue = !checked
                if (!checked) {
                    if (!NotificationHelper.areNotificationsEnabled(activity)) {
                        activity.permissionRequester?.request {
                            activity.applySwitch(newValue)
                        }
                    } else {
                        activity.applySwitch(newValue)
                    }
                } else {
                    activity.applySwitch(newValue)
                }
                return Unit
            }

            else -> {
                val wrapper = input as StationMapViewModel.ResultWrapper?
                val activity = this.target as StationMapActivity
                activity.loading = false
                LoadingDialogs.dismiss(activity)
                if (wrapper != null) {
                    val map = activity.googleMap
                    if (map != null) {
                        val typhoon = wrapper.typhoon
                        activity.typhoonInfo = TyphoneRepository.toDisplayModel(typhoon)
                        val selectedMarker = wrapper.marker
                        activity.selectedMarker = selectedMarker
                        val mapOverlayManager = activity.overlayManager
                        if (!mapOverlayManager.released) {
                            mapOverlayManager.clear()
                            val typhoonName = typhoon.name ?: ""
                            var minLat = typhoon.latitude ?: 0.0
                            var minLng = typhoon.longitude ?: 0.0
                            var maxLat = minLat
                            var maxLng = minLng
                            val markers = ArrayList<Marker>()
                            val size = ViewUtils.dp(4.0f)
                            val anotherSize = ViewUtils.dp(3.5f)
                            val track = wrapper.track
                            // kept from the previous point when a point has no pressure
                            var pressure = 1000.0
                            val history = track.history
                            if (history != null) {
                                for (point in history) {
                                    var speed = point.windSpeed ?: 0.0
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
                                    val marker = mapOverlayManager.addPointMarker(
                                        map,
                                        color,
                                        size,
                                        anotherSize,
                                        false,
                                        point.latitude ?: 0.0,
                                        point.longitude ?: 0.0
                                    )
                                    if (marker != null) {
                                        val pointPressure = point.pressure
                                        if (pointPressure != null) {
                                            pressure = pointPressure
                                        }
                                        marker.tag = ObservationMarkerTag(typhoonName, color, pressure, markers.size, point)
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
                            mapOverlayManager.lastMarker = ListUtils.elementOrNull(markers)
                            val forecast = track.forecast
                            if (forecast != null) {
                                for (point in forecast) {
                                    var speed = point.windSpeed ?: 0.0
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
                                    val marker = mapOverlayManager.addPointMarker(
                                        map,
                                        color,
                                        size,
                                        anotherSize,
                                        true,
                                        point.latitude ?: 0.0,
                                        point.longitude ?: 0.0
                                    )
                                    if (marker != null) {
                                        val pointPressure = point.pressure
                                        if (pointPressure != null) {
                                            pressure = pointPressure
                                        }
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
                            mapOverlayManager.markers = markers
                            val polylines = ArrayList<Polyline>()
                            val lineWidth = ViewUtils.dp(2.5f)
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
                                        mapOverlayManager.arrowMarker = arrow
                                    }
                                }
                            }
                            mapOverlayManager.polylines = polylines
                            if (minLat != maxLat || minLng != maxLng) {
                                val padding = 5.0
                                val southwest = LatLng(minLat - padding, minLng - padding)
                                val northeast = LatLng(maxLat + padding, maxLng + padding)
                                val update = CameraUpdateFactory.newLatLngBounds(LatLngBounds(southwest, northeast), 0)
                                map.moveCamera(update)
                            }
                        }
                        val manager = activity.overlayManager
                        val allMarkers = manager.markers
                        if (allMarkers != null) {
                            val lastMarker = manager.lastMarker
                            if (lastMarker != null) {
                                val animator = activity.routeAnimator
                                val points = ArrayList<RouteAnimator.Point>()
                                for (marker in allMarkers) {
                                    if (marker.tag == null) {
                                        return Unit
                                    }
                                    val tag = marker.tag as MarkerTag
                                    val observed = marker.tag is ObservationMarkerTag
                                    val latitude = marker.position.latitude
                                    val longitude = marker.position.longitude
                                    points.add(RouteAnimator.Point(observed, latitude, longitude, tag.pressure, tag.index))
                                }
                                val prepared: Boolean
                                if (!animator.playing && points.size >= 2) {
                                    animator.points = points
                                    animator.current = null
                                    animator.progress = 0.0f
                                    animator.maxProgress = points.size - 1.0f
                                    animator.lastObservedIndex = -1.0f
                                    for (point in points) {
                                        if (point.isObserved) {
                                            animator.lastObservedIndex += 1.0f
                                        }
                                    }
                                    val maxProgress = animator.maxProgress
                                    val host = animator.host.activity
                                    (host.requireBinding() as StationMapBinding).progressBar.max = maxProgress.toInt() * 100
                                    (host.requireBinding() as StationMapBinding).playButton.setImageResource(2131232078)
                                    prepared = true
                                } else {
                                    prepared = false
                                }
                                if (allMarkers.size >= 2) {
                                    activity.requireBinding().routeControls.visibility = View.VISIBLE
                                    activity.requireBinding().mapView.post(A_2(activity, 8, lastMarker, allMarkers))
                                } else {
                                    activity.requireBinding().routeControls.visibility = View.GONE
                                }
                                activity.requireBinding().infoPanel.visibility = View.VISIBLE
                                val selectedTag = selectedMarker.tag as TyphoonMarkerTag
                                if (!selectedTag.played && prepared) {
                                    selectedTag.played = true
                                    activity.requireBinding().playButton.setImageResource(2131232077)
                                    activity.routeAnimator.play()
                                } else {
                                    activity.selectMarker(lastMarker)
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
