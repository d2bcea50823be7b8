package app.home

import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.concurrent.StringDecoder
import app.liveevents.AnimBgLiveEvent
import app.model.AirQualityData
import app.model.AlertBundle
import app.model.Almanac
import app.model.CityEntity
import app.model.CurrentWeather
import app.model.ForecastBundle
import app.radar.RadarBundle
import app.repository.DaylightRepository
import app.repository.WeatherRepository
import app.weather.DaylightWindow
import app.weather.HourlyReading
import app.weather.Place
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.animbg.AnimBgState
import inform.Analytics

class WeatherViewModel : ViewModel() {
    val currentWeather = MutableLiveData<CurrentWeather?>()
    val alerts = MutableLiveData<AlertBundle?>()
    val airQuality = MutableLiveData<AirQualityData?>()
    val forecast = MutableLiveData<ForecastBundle?>()
    val isRefreshing = MutableLiveData<Boolean>()
    val radarFrames = MutableLiveData<RadarBundle?>()
    val cityInfo = MutableLiveData<DaylightWindow?>()
    val forecastList = MutableLiveData<List<CityEntity>>()
    val almanac = MutableLiveData<Almanac?>()

    val temperatureRange = MutableLiveData<Pair<HourlyReading?, HourlyReading?>>()

    suspend fun fetchForecast(item: Place) {
        val response = WeatherRepository.loadForecast(item.id, item.lat, item.lon)
        forecast.postValue(response)
    }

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
            val condition = currentResponse.condition
            if (condition != null) {
                val isOutsideWindowNow = DaylightRepository.isOutsideWindowNow(item)
                val locationName = condition.location?.name ?: StringDecoder.decode("", "")
                val iconCode = condition.icon?.toInt() ?: 0
                val data = AnimBgState.Animation(item, locationName, iconCode, isOutsideWindowNow)
                val liveEvent = AnimBgLiveEvent(data)
                LiveEventBus.get(AnimBgLiveEvent::class.java).post(liveEvent)
            }
        }
    }

    suspend fun refreshWhenOnline(item: Place) {
        val context = MyApplication.appContext
        val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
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
        if (!WeatherRepository.hasCurrent(currentResponse)) {
            Analytics.log(StringDecoder.decode("", ""), null)
        } else {
            currentWeather.postValue(currentResponse)
            Analytics.log(StringDecoder.decode("", ""), null)

            val hourlyResponse = WeatherRepository.fetchHourlyWithRetry(item, cachedResponse)
            if (WeatherRepository.hasEntries(hourlyResponse)) {
                alerts.postValue(hourlyResponse)
            }
            val hasHourly = WeatherRepository.hasEntries(hourlyResponse)
            val forecastServerResponse = WeatherRepository.fetchDailyWithRetry(item, cachedResponse, hasHourly)
            if (WeatherRepository.hasDaily(forecastServerResponse)) {
                airQuality.postValue(forecastServerResponse)
            }
        }
        if (currentResponse != null) {
            val condition2 = currentResponse.condition
            if (condition2 != null) {
                val isOutsideWindowNow2 = DaylightRepository.isOutsideWindowNow(item)
                val locationName2 = condition2.location?.name ?: StringDecoder.decode("", "")
                val iconCode = condition2.icon?.toInt() ?: 0
                val data = AnimBgState.Animation(item, locationName2, iconCode, isOutsideWindowNow2)
                val liveEvent = AnimBgLiveEvent(data)
                LiveEventBus.get(AnimBgLiveEvent::class.java).post(liveEvent)
            }
        }
    }
}
