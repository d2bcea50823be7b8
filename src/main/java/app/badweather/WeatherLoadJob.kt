/*
 * Synchronizes weather for an already resolved location and reports the outcome on the home screen
 * once the activity is started.
 */
package app.badweather

import android.widget.Toast
import androidx.lifecycle.withStarted
import com.seldetix.noaa.MyApplication
import app.loading.LoadingDialogs
import app.location.LocationResult
import app.weather.Place
import app.weather.viewmodel.homeSyncRoutine
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.HomeActivity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class WeatherLoadJob(private val activity: HomeActivity2, private val loc: LocationResult) {

    suspend fun run() {
        val v = activity.getViewModel()
        // flowOn moves the flow body to Dispatchers.IO, while collection stays in the caller's
        // context.
        val f = flow<Place?> { homeSyncRoutine(loc) }.flowOn(Dispatchers.IO)
        // collectLatest cancels the block still running for an older value whenever a newer one
        // arrives.
        f.collectLatest { city ->
            activity.lifecycle.withStarted {
                // The dialog is dismissed for every collected value, and a null city also shows
                // the location failure toast.
                LoadingDialogs.dismissLoadingDialog(activity)
                if (city == null) {
                    val message = MyApplication.appContext.getString(R.string.location_failed)
                    Toast.makeText(MyApplication.appContext, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
