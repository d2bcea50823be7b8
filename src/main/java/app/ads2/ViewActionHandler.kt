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
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.SevenDayWeatherActivity
import android.view.View
import inform.Analytics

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

            6 -> {
                val view = input as View
                Analytics.log(DispatchAdapter.checkViewAndConcat("", "", view, "", ""), null)
                val activity = this.target as BadWeatherListActivity
                val cityId = activity.viewModel.locationId
                SevenDayWeatherActivity.open(-1, cityId)
                activity.finish()
                return Unit
            }

            7 -> {
                val adapter = this.target as ForecastSummaryAdapter
                adapter.onItemClick?.invoke()
                return Unit
            }

            // cut: the daily-forecast observer of an older HomeCityFragment (the fragment observes its view model itself now);
            // nothing creates kind 8, and the panels' members it drives (dailyList, itemBinder, ttsHolder ...) exist nowhere
            8 -> throw UnsupportedOperationException()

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
