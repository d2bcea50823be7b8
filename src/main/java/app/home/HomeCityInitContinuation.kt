/*
 * Loads one place into the weather view model and fills its live data in a fixed order: the stored
 * data is loaded first, then a refresh runs if the data is stale. After that come the forecast,
 * observation and air data, the daylight window, the nearby typhone list, and a pair made of
 * today's phase reading and a predicted next reading. The prediction comes from the cached
 * readings: an upcoming reading in the next region, else a day-by-day projection from the last
 * 0.03 step, else a shift of an eighth. It ends by posting events, and only a place at city index
 * 0 gets the notification and lifecycle call.
 */
package app.home

import android.util.Log
import app.concurrent.StringDecoder
import app.lifecycle.AppLifecycle
import app.liveevents.CityChangedEvent
import app.prefs.LocalStore
import app.push.GoingOnPush
import app.repository.AlertRepository
import app.repository.CityRepository
import app.repository.DaylightRepository
import app.repository.ForecastCache
import app.repository.ObservationRepository
import app.repository.TyphoneRepository
import app.repository.WeatherRepository
import app.util3.DateUtils2
import app.weather.HourlyReading
import app.weather.Place
import app.weather.RegionEntry
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.math.abs

internal suspend fun initHomeCity(viewModel: WeatherViewModel, place: Place) {
    viewModel.loadAllData(place)

    // A stale place is refreshed once online; otherwise only a log line is written.
    if (WeatherRepository.isStale(place.lat, place.lon)) {
        viewModel.refreshWhenOnline(place)
    } else {
        Log.e(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + place.nickname + StringDecoder.decode("", "")
        )
    }

    viewModel.fetchForecast(place)
    // Nothing in this function posts false back to isRefreshing.
    viewModel.isRefreshing.postValue(true)

    val coordinates = ObservationRepository.fetchObservation(place)
    if (coordinates != null) {
        viewModel.almanac.postValue(coordinates)
    }

    val airData = AlertRepository.fetchAirData(place)
    if (airData != null) {
        viewModel.radarFrames.postValue(airData)
    }

    // The reference time is the observed time of the current weather value; with no observed time
    // it falls back to the clock.
    val weatherText = viewModel.currentWeather.getValue()
    val forecastText = weatherText?.current?.observedTime
    val weatherTime = forecastText?.value

    val timestamp = if (weatherTime != null) {
        DateUtils2.parseUtcTime(weatherTime)
    } else {
        System.currentTimeMillis()
    }

    // The daylight window uses the wall clock, not the reference timestamp.
    viewModel.cityInfo.postValue(
        DaylightRepository.findDaylightWindow(System.currentTimeMillis(), place.coordinateKey)
    )

    viewModel.forecastList.postValue(
        TyphoneRepository.getNearbyTyphoneList(
            place.lat,
            place.lon,
            5000.0,
            3
        )
    )

    // On a cache miss the readings come from LocalStore and are stored under coordinateKey, so the
    // identical lookup below is served from the cache.
    val cachedHour = ForecastCache.CACHE.get(place.coordinateKey)
        ?: LocalStore.loadListById(place)?.also {
            ForecastCache.CACHE.put(place.coordinateKey, it)
        }

    val startOfDay = cachedHour?.let { DateUtils2.startOfDay(timestamp) }
    // The match needs a reading whose date equals exactly the start of the reference day.
    val forecastForCurrentDay = cachedHour?.firstOrNull { it.date == startOfDay }

    val cachedForecast = ForecastCache.CACHE.get(place.coordinateKey)
        ?: LocalStore.loadListById(place)?.also {
            ForecastCache.CACHE.put(place.coordinateKey, it)
        }

    val hourlyReading: HourlyReading? = cachedForecast?.let { readings ->
        val currentDayStart = DateUtils2.startOfDay(timestamp)
        val hourForCurrentDay = readings.firstOrNull { it.date == currentDayStart }
        // The phase that follows today's one, wrapping around to the first entry
        val nextRegion = hourForCurrentDay?.let { hour ->
            val currentZone = RegionEntry.RegionLookup.find(hour.phase)
            val index = RegionEntry.entries.indexOf(currentZone)
            // When today's region is the last entry, the next one is the first entry. With no
            // reading for today, nextRegion is null and each lookup result is compared against
            // null.
            if (index == RegionEntry.entries.size - 1) {
                RegionEntry.entries.first()
            } else {
                RegionEntry.entries[index + 1]
            }
        }
        // Only readings strictly after the reference time count as upcoming.
        val upcoming = readings.filter { it.date > timestamp }

        upcoming.firstOrNull { RegionEntry.RegionLookup.find(it.phase) == nextRegion } ?: run {
            // Last reading whose phase grew by about 0.03 over the one before it
            var lastStepIndex = -1
            if (readings.size >= 2) {
                for (i in 1 until readings.size) {
                    // Phases 0.40 then 0.43 count as a step, but 0.40 then 0.44 do not; the loop
                    // starts at 1, so index 0 is never chosen.
                    if (abs(readings[i].phase - readings[i - 1].phase - 0.03) <= 0.005) {
                        lastStepIndex = i
                    }
                }
            }
            val anchor = if (lastStepIndex > 0) readings[lastStepIndex] else null

            // Project day by day until the phase lands just past a quarter mark
            var projected: HourlyReading? = null
            if (anchor != null) {
                // The steps cycle 0.04, 0.04, 0.03 per simulated day. From an anchor of 0.20 the
                // phase goes to 0.24, with no match, then to 0.28, which is 0.03 past 0.25, so the
                // projection is 0.25 two days after the anchor.
                val steps = listOf(0.04, 0.04, 0.03)
                var count = 0
                var date = anchor.date
                var phase = anchor.phase
                var stepIndex = 0
                // The loop runs at most nine times, so it gives up after nine simulated days.
                do {
                    count++
                    phase += steps[stepIndex % steps.size]
                    stepIndex++
                    date += 86400000L
                    // For example, 0.98 plus 0.04 gives 1.02, which becomes 0.02 and matches the
                    // 0.0 mark.
                    val normalized = if (phase >= 1.0) {
                        phase - 1.0
                    } else if (phase < 0.0) {
                        phase % 1.0 + 1.0
                    } else {
                        phase
                    }
                    val match = listOf(0.0, 0.25, 0.5, 0.75).firstOrNull {
                        val diff = normalized - it
                        0.0 <= diff && diff <= 0.03000001
                    }
                    if (match != null) {
                        projected = HourlyReading(match, date)
                        break
                    }
                } while (count <= 8)
            }

            // With enough readings all on one phase, assume the next one an eighth later
            projected ?: if (upcoming.size >= 6 && upcoming.all { it.phase == upcoming.first().phase }) {
                // For example, a last phase of 0.9 becomes 1.025 and wraps to 0.025, dated one day
                // after the last reading.
                val last = upcoming.last()
                var shiftedPhase = last.phase + 0.125
                if (shiftedPhase >= 1.0) {
                    shiftedPhase -= 1.0
                } else if (shiftedPhase < 0.0) {
                    shiftedPhase = shiftedPhase % 1.0 + 1.0
                }
                HourlyReading(shiftedPhase, last.date + 86400000L)
            } else {
                null
            }
        }
    }

    // If either part is missing, temperatureRange keeps its earlier value.
    if (forecastForCurrentDay != null && hourlyReading != null) {
        viewModel.temperatureRange.postValue(Pair(forecastForCurrentDay, hourlyReading))
    }

    if (place.isLocSelect) {
        LiveEventBus.get(CityChangedEvent::class.java).post(CityChangedEvent())
    }

    // Only a place at index 0 goes on to the notification and the lifecycle call.
    if (CityRepository.indexOfCity(place) != 0) {
        return
    }

    GoingOnPush.postNotifySuspend(true)
    AppLifecycle.onPrimaryCityLoaded()
}
