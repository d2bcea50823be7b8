package app.ads2

import app.adapter.ForecastSummaryAdapter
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
import app.state.AppState
import app.weather.ProgressInfo
import com.google.android.gms.maps.CameraUpdateFactory
import com.seldetix.noaa.ui.findcity.FindCityActivity

class ViewActionHandler(
    val target: Any,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        when (kind) {

            // cut: the ad SDK's load queue (AdManager2 entries against an AdItem), made only by the SDK's RadarLaunchTask;
            // AdManager2 exists nowhere
            0 -> throw UnsupportedOperationException()

            1 -> {
                val fragment = this.target as WeatherDetailFragment
                fragment.onSecondaryAction?.invoke(fragment)
                return Unit
            }

            2 -> {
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
                val fragment = this.target as IxvatixActivity2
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

            // cut: BadWeatherListActivity exists nowhere, and nothing creates kind 6
            6 -> throw UnsupportedOperationException()

            7 -> {
                val adapter = this.target as ForecastSummaryAdapter
                adapter.onItemClick?.invoke()
                return Unit
            }

            // The home page's daily forecast: the pager card, the top card's range, rain chance and read-aloud button, the
            // details card. (The 15-day list card it also filled, with dailyList and itemBinder, exists nowhere.)
            8 -> {
                val fragment = this.target as app.home.HomeCityFragment
                val response = input as app.model.DailyForecasts?
                val city = fragment.city ?: return Unit
                val header = fragment.header
                if (header != null) {
                    if (response != null) {
                        val daily = response.days
                        if (daily == null || !daily.isEmpty()) {
                            header.alertData = response
                            val day1 = response.days!![0]
                            val temp = day1.temperatures?.getOrNull(1)?.min?.value ?: 0.0
                            val temp1 = day1.temperatures?.getOrNull(0)?.max?.value ?: 0.0
                            val binding2 = header.binding
                            binding2.t.text = app.util3.WeatherUnits.formatTemperatureWithDegree(temp) + "~" + app.util3.WeatherUnits.formatTemperatureWithDegree(temp1)
                            val power2 = app.util3.WeatherUnits.formatWeatherValue(day1.rainfallProbability) + "%"
                            binding2.x.text = power2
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
                val alertPanel = fragment.alertPanel
                if (alertPanel != null) {
                    alertPanel.bindList(response, city)
                }
                if (response != null) {
                    val daily = response.days
                    if (daily != null && !daily.isEmpty()) {
                        val sunPanel = fragment.sunPanel
                        if (sunPanel != null) {
                            sunPanel.setDailyData(daily[0])
                        }
                        val day1 = daily[0]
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
                val place = input as ProgressInfo
                val fragment = this.target as HomeFragment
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

            // cut: the radar screen (RadarActivity2) exists nowhere, and nothing creates kind 12
            12 -> throw UnsupportedOperationException()

            13 -> {
                val activity = this.target as HomeActivity2
                FindCityActivity.start(activity)
                return Unit
            }

            // cut: SetUnitActivity has no notification switch (switchChecked, permissionRequester, applySwitch exist nowhere),
            // and nothing creates kind 14
            14 -> throw UnsupportedOperationException()

            // cut: the typhoon-track result of an older StationMapActivity (it observes its view model itself now); nothing creates
            // this kind, and StationMapViewModel, TyphoonMarkerTag and the overlay members exist nowhere (its arrow runnable was
            // bundled as com.applovin.impl.A_2)
            else -> throw UnsupportedOperationException()
        }
    }
}
