/*
 * Resolves the current location, then waits until the activity is at least STARTED before acting
 * on it. With a location, it logs an event and starts a nearby-city lookup through CityFetcher on
 * the view model's scope. Without a location, it logs an event, dismisses the loading dialog and
 * shows a failure toast.
 */
package app.findcity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withStateAtLeast
import android.widget.Toast
import app.R
import com.seldetix.noaa.MyApplication
import app.location.LocationFix
import app.location.LocationHelper
import app.loading.LoadingDialogs
import inform.Analytics
import app.concurrent.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CityPickHandler(private val activity: FindCityActivity2) {
    suspend fun handle() {
        val location = LocationHelper.resolveLocation()

        activity.lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
            pick(location)
        }
    }

    private fun pick(location: LocationFix?) {
        if (location != null) {
            Analytics.log(StringDecoder.decode("", ""), null)

            val cityViewModel = activity.cityViewModel
            // The lookup runs on IO within viewModelScope. Its outcome reaches the UI only through
            // cityViewModel.results.
            cityViewModel.viewModelScope.launch(Dispatchers.IO) {
                CityFetcher(location, cityViewModel).fetch()
            }
        } else {
            Analytics.log(StringDecoder.decode("", ""), null)

            LoadingDialogs.dismissLoadingDialog(activity)

            val appCtx = MyApplication.appContext
            val err = appCtx.getString(R.string.current_location_failed_msg)
            val appCtx2 = MyApplication.appContext
            Toast.makeText(appCtx2, err, Toast.LENGTH_SHORT).show()
        }
    }
}
