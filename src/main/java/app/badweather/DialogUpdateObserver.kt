/*
 * Pushes weather updates into the home screen's banner dialog, binding current conditions and the
 * daily forecast separately against the active city, but only while that dialog is actually
 * showing.
 */
package app.badweather

import androidx.lifecycle.Observer
import app.liveevents.WeatherEvent
import app.repository.CityRepository
import com.seldetix.noaa.ui.main.HomeActivity2

class DialogUpdateObserver(private val activity: HomeActivity2) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        it as WeatherEvent
        // Returns quietly when there is no banner helper or no active city, so events that arrive
        // before these exist are dropped, not queued.
        val helper = activity.bannerHelper ?: return
        val place = CityRepository.findActiveCity() ?: return
        val dialog = helper.dialog
        if (dialog != null && dialog.dialog?.isShowing == true) {
            val home = it.current
            if (home != null) {
                helper.dialog?.bindCurrentWeather(place,
                    home)
            }
            val forecast = it.daily
            if (forecast != null) {
                helper.dialog?.bindForecast(place, forecast)
            }
        }
    }
}
