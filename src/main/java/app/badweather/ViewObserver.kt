/*
 * Reacts to LiveData events for one of two screens. For the home screen it builds a fresh
 * background holder, hands its renderer to the drawable from IconFactory and applies both to the
 * animated background view. For the hourly screen it shows a loading dialog, starts an hourly
 * reload in the view model's scope and may hide the hourly section, depending on two flags that
 * are cached in AppState after their first read.
 */
package app.badweather

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.mvi.BaseLocaleActivity
import app.concurrent.StringDecoder
import app.liveevents.AnimBgLiveEvent
import app.liveevents.SevenDayEvent
import app.loading.LoadingDialogs
import app.prefs.LocalStore
import app.state.AppState
import app.util3.IconFactory
import app.weather.viewmodel.HourlyLoadCoroutine
import app.weather.viewmodel.HourlyViewModel
import com.seldetix.noaa.ui.main.HomeActivity2
import com.seldetix.noaa.ui.main.HourlyWeatherActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// type 0 updates the animated background of the home screen, any other type refreshes the hourly screen
class ViewObserver(private val target: BaseLocaleActivity<*>, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // Both this cast and the activity cast throw ClassCastException if the type does
                // not match the event source or the host screen.
                val it = value as AnimBgLiveEvent
                val activity = target as HomeActivity2
                val binding = activity.binding
                val animBg = binding.animBg
                val drawBg = IconFactory.holderFor(-100, null, false)
                animBg.bgView = drawBg

                val img = drawBg.renderer
                // The image must be set on the drawable before that drawable is placed into
                // weatherIconBackground below.
                IconFactory.drawable().setImage(img)

                val p = animBg.binding
                p.weatherIconBackground.setImageDrawable(IconFactory.drawable())
                // The root background resource comes from the holder's position value.
                p.root.setBackgroundResource(drawBg.position)

            }
            else -> {
                val it = value as SevenDayEvent
                val activity = target as HourlyWeatherActivity

                LoadingDialogs.showLoadingDialog(activity)
                val vm: HourlyViewModel = activity.viewModel.value
                // The reload runs on Dispatchers.IO in viewModelScope, so it is cancelled when the
                // view model is cleared and not when this observer returns.
                vm.viewModelScope.launch(Dispatchers.IO, block = HourlyLoadCoroutine(true, activity.currentPlace(), vm, null) as suspend CoroutineScope.() -> Unit)

                // The VIP status is read from LocalStore only when the cache is empty, so later
                // changes to the store are not seen while AppState keeps the cached value.
                var pref = AppState.vipCache
                var hideHourly = false
                if (pref == null) {
                    pref = LocalStore.isVip()
                    AppState.vipCache = pref
                }
                // The hide switch is consulted only for VIP users, and for everyone else the
                // hourly section keeps its current visibility.
                if (pref!!) {
                    // the stored switch is read once and then kept in memory
                    val disabled = AppState.hideFlagCache ?: run {
                        val recorded = StringDecoder.decode("", "")
                        val crashed =
                            LocalStore.store.readBoolean(recorded, false)
                        AppState.hideFlagCache = crashed
                        crashed!!
                    }
                    hideHourly = disabled
                }

                // This branch only ever hides the section and never sets it visible again, so once
                // hidden it stays hidden for this view.
                if (hideHourly) {

                    val binding = activity.binding
                    binding.hourlyRoot.visibility = View.GONE
                }
            }
        }
    }
}
