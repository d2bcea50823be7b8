package app.badweather

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.advert.FetchScheduler
import app.alert.ResultCallback
import inform.Analytics
import com.seldetix.noaa.MyApplication
import app.concurrent.StringDecoder
import app.loading.LoadingDialogs
import app.location.LocationHelper
import app.placement.AdRequest2
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.findcity.FindCityActivity
import com.seldetix.noaa.ui.main.HomeActivity2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class StartupLocationJob(private val activity: HomeActivity2) {

    suspend fun run() {
        val loc = LocationHelper.resolveLocation()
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
                MainScope().launch {
                    FetchScheduler.runRequest(
                        activity, AdRequest2.defaultRequest,
                        object : ResultCallback {
                            override fun onSuccess() {
                                if (!done) {
                                    done = true
                                    activity.lifecycleScope.launch {
                                        WeatherLoadJob(activity, loc).run()
                                    }
                                }
                            }

                            override fun onFinished(cancelled: Boolean) {
                                if (!done && !cancelled) {
                                    done = true
                                    activity.lifecycleScope.launch {
                                        WeatherLoadJob(activity, loc).run()
                                    }
                                }
                            }

                            override fun onProgress(p: Float) {
                            }
                        })
                }
            }
        }
    }
}
