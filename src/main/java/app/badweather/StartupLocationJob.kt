/*
 * Resolves the device location at startup and then waits until the home activity is at least
 * STARTED before reacting. On failure it dismisses the loading dialog, shows a toast and opens
 * city search. On success it records analytics and shows an interstitial ad, and the first
 * suitable ad callback starts a single WeatherLoadJob for that location.
 */
package app.badweather

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.advert.InterstitialShowCoroutine
import callback.ResultCallback
import inform.Analytics
import com.seldetix.noaa.MyApplication
import app.concurrent.StringDecoder
import app.loading.LoadingDialogs
import app.location.LocationHelper
import request.AdRequest2
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.findcity.FindCityActivity
import com.seldetix.noaa.ui.main.HomeActivity2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class StartupLocationJob(private val activity: HomeActivity2) {

    suspend fun run() {
        // Suspends until the location lookup finishes, and a null result is treated as failure.
        val loc = LocationHelper.resolveLocation()
        // withStarted runs the block on the main thread once the lifecycle reaches STARTED, so the
        // toast and the new activity never start against a stopped screen.
        activity.lifecycle.withStarted {
            if (loc == null) {
                Analytics.track(StringDecoder.decode("", ""),
                    null)

                LoadingDialogs.dismissLoadingDialog(activity)
                val message = MyApplication.appContext.getString(R.string.location_failed)
                Toast.makeText(MyApplication.appContext, message, Toast.LENGTH_SHORT).show()
                FindCityActivity.Launcher.startDefault(activity)
            } else {
                Analytics.track(StringDecoder.decode("", ""), null)
                Analytics.track(StringDecoder.decode("", ""), null)
                Analytics.trackWithTag(StringDecoder.decode("", ""))
                // the weather is loaded only once, whichever callback comes first
                var done = false
                // The ad runs in a MainScope of its own, while each weather load is launched in
                // the activity's lifecycleScope so that it is cancelled with the activity.
                MainScope().launch {
                    InterstitialShowCoroutine(
                        object : ResultCallback {
                            override fun onComplete() {
                                // The done flag makes the two callbacks race safely on the main
                                // thread: whichever fires first starts the load, and the other is
                                // ignored.
                                if (!done) {
                                    done = true
                                    activity.lifecycleScope.launch {
                                        WeatherLoadJob(activity, loc).run()
                                    }
                                }
                            }

                            override fun onLoadResult(filled: Boolean) {
                                // Only an unfilled ad result starts loading here. If the ad is
                                // filled (true), the load waits for onComplete, so the ad is shown
                                // before the weather loads.
                                if (!done && !filled) {
                                    done = true
                                    activity.lifecycleScope.launch {
                                        WeatherLoadJob(activity, loc).run()
                                    }
                                }
                            }

                            // Ad progress has no effect on loading.
                            override fun onProgress(p: Float) {
                            }
                        }, AdRequest2.LOCATE, activity).run { showInt() }
                }
            }
        }
    }
}
