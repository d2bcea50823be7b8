/*
 * Holds the home screen's weather data as LiveData and fills it from WeatherRepository.
 * loadAllData posts whatever cached current, hourly and daily data passes the repository's checks.
 * refreshWhenOnline first checks connectivity, then fetches fresh data with retries, seeded by the
 * cached current response. Both end by posting an AnimBgLiveEvent on LiveEventBus so the animated
 * background follows the current condition and DaylightRepository's window. The work runs off the
 * main thread, so every update goes through postValue.
 */
package app.home

import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent.StringDecoder
import app.liveevents.AnimBgLiveEvent
import airquality.AirData
import app.model.CachedPoint
import app.model.DailyForecasts
import app.model.HourlyForecasts
import app.model.LiveForecasts
import app.model.LiveWeather
import app.weather.DataBundle
import app.repository.DaylightRepository
import app.repository.WeatherRepository
import app.weather.DaylightWindow
import app.weather.HourlyReading
import app.weather.Place
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.animbg.AnimBgState
import inform.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeatherViewModel : ViewModel() {
    val currentWeather = MutableLiveData<LiveWeather?>()
    /**
     * Holds hourly forecast data, posted only when WeatherRepository.hasEntries accepts it, so an
     * empty read keeps the last value.
     */
    val alerts = MutableLiveData<HourlyForecasts?>()
    /**
     * Holds daily forecast data, posted only when WeatherRepository.hasDaily accepts it.
     */
    val airQuality = MutableLiveData<DailyForecasts?>()
    val forecast = MutableLiveData<LiveForecasts?>()
    val isRefreshing = MutableLiveData<Boolean>()
    val radarFrames = MutableLiveData<AirData?>()
    val cityInfo = MutableLiveData<DaylightWindow?>()
    val forecastList = MutableLiveData<List<CachedPoint>?>()
    val almanac = MutableLiveData<DataBundle?>()

    val temperatureRange = MutableLiveData<Pair<HourlyReading?, HourlyReading?>>()

    /** Loads [item]'s weather (cache first, then the server when stale) in the background; ends the refresh. */
    fun refreshWeather(item: Place) {
        // Runs on the IO dispatcher because the repository calls are suspend loads.
        viewModelScope.launch(Dispatchers.IO) {
            initHomeCity(this@WeatherViewModel, item)
            // Posted only after initHomeCity returns, so observers see the refresh end after the
            // data it posted.
            isRefreshing.postValue(false)
        }
    }

    suspend fun fetchForecast(item: Place) {
        val response = WeatherRepository.loadForecast(item.id, item.lat, item.lon)
        // Unlike the other loads, the result is posted without a check, so a null response clears
        // forecast.
        forecast.postValue(response)
    }

    /**
     * Each of the three cached reads is posted independently. A failed check on one does not stop
     * the others.
     */
    suspend fun loadAllData(item: Place) {
        val currentResponse = WeatherRepository.getCurrent(item)
        if (WeatherRepository.hasCurrent(currentResponse)) {
            currentWeather.postValue(currentResponse)
        }
        val hourlyResponse = WeatherRepository.readHourlyCache(item)
        if (WeatherRepository.hasEntries(hourlyResponse)) {
            alerts.postValue(hourlyResponse)
        }
        val dailyResponse = WeatherRepository.readDailyCache(item)
        if (WeatherRepository.hasDaily(dailyResponse)) {
            airQuality.postValue(dailyResponse)
        }
        if (currentResponse != null) {
            val condition = currentResponse.current
            if (condition != null) {
                val isOutsideWindowNow = DaylightRepository.isOutsideWindowNow(item)
                // A missing code falls back to the decoded default name. A missing icon gives
                // iconCode 0, so a condition with neither still posts an animation event.
                val locationName = condition.code?.value ?: StringDecoder.decode("", "")
                val iconCode = condition.icon?.toInt() ?: 0
                val data = AnimBgState.Animation(item, locationName, iconCode, isOutsideWindowNow)
                val liveEvent = AnimBgLiveEvent(data)
                LiveEventBus.get(AnimBgLiveEvent::class.java).post(liveEvent)
            }
        }
    }

    /**
     * Returns before touching any LiveData when offline, so cached values from loadAllData stay on
     * screen.
     */
    suspend fun refreshWhenOnline(item: Place) {
        val context = MyApplication.appContext
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        // 12 is NET_CAPABILITY_INTERNET; falls back to NetworkInfo if capabilities can't be read
        val isOnline = try {
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            networkCapabilities?.hasCapability(12) == true
        } catch (exception: Exception) {
            exception.printStackTrace()
            val networkInfo = connectivityManager.getActiveNetworkInfo()
            networkInfo != null && networkInfo.isConnected()
        }
        if (!isOnline) {
            return
        }
        // The cached current response, possibly null, is passed to all three fetches below.
        val cachedResponse = WeatherRepository.readCachedCurrent(item)
        // The decoded strings are not used
        if (cachedResponse != null) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
        val currentResponse = WeatherRepository.fetchCurrentWithRetry(item, cachedResponse)
        // When the fresh current response fails the check, hourly and daily are not fetched, and
        // only the log call runs.
        if (!WeatherRepository.hasCurrent(currentResponse)) {
            Analytics.log(StringDecoder.decode("", ""), null)
        } else {
            currentWeather.postValue(currentResponse)
            Analytics.log(StringDecoder.decode("", ""), null)

            val hourlyResponse = WeatherRepository.fetchHourlyWithRetry(item, cachedResponse)
            if (WeatherRepository.hasEntries(hourlyResponse)) {
                alerts.postValue(hourlyResponse)
            }
            // Whether hourly data arrived is passed to the daily fetch, so that fetch can depend
            // on the hourly result.
            val hasHourly = WeatherRepository.hasEntries(hourlyResponse)
            val forecastServerResponse = WeatherRepository.fetchDailyWithRetry(item, cachedResponse, hasHourly)
            if (WeatherRepository.hasDaily(forecastServerResponse)) {
                airQuality.postValue(forecastServerResponse)
            }
        }
        // The event depends only on a non-null response with a current block, not on hasCurrent. A
        // response that failed the check above can still drive the background.
        if (currentResponse != null) {
            val condition2 = currentResponse.current
            if (condition2 != null) {
                val isOutsideWindowNow2 = DaylightRepository.isOutsideWindowNow(item)
                val locationName2 = condition2.code?.value ?: StringDecoder.decode("", "")
                val iconCode = condition2.icon?.toInt() ?: 0
                val data = AnimBgState.Animation(item, locationName2, iconCode, isOutsideWindowNow2)
                val liveEvent = AnimBgLiveEvent(data)
                LiveEventBus.get(AnimBgLiveEvent::class.java).post(liveEvent)
            }
        }
    }
}
