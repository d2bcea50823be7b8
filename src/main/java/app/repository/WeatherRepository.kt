/*
 * Loads weather for a place by combining a two-minute settings cache, per-section version checks,
 * remote fetches with retries and local fallbacks, all through string keys in LocalStore.
 * fetchWeather runs under one mutex: it serves cached data while the place's last fetch is under
 * twenty minutes old; otherwise it reads settings, then fetches current, hourly and daily weather
 * in that order and saves the result as a snapshot stamped with today's midnight. Each section
 * compares a version from the settings with a stored long, and a nonzero match lets it reuse cache
 * instead of calling the network. A second path, getForecast and loadForecast, handles
 * LiveForecasts with a one-hour freshness window and an encoded-payload comparison for
 * alert-triggered reads. The remote fetchers share one flag, which is read from storage at most
 * once and then held in AppState.
 */
package app.repository

import airquality.api.CurrentWeatherFetcher
import airquality.api.ForecastApi
import airquality.api.HourlyWeatherApi
import airquality.api.LocationFetcher
import airquality.api.SettingsApi
import android.util.Log
import app.activity.PayloadEncoder
import app.concurrent.StringDecoder
import app.model.DailyForecasts
import app.model.HourlyForecasts
import app.model.LiveForecasts
import app.model.LiveWeather
import app.model.SettingsResult
import app.prefs.LocalStore
import app.push.GoingOnPush
import app.state.AppState
import app.text.CoordinateFormatter
import util.HashUtil
import app.util3.GsonProvider
import app.util3.DateUtils2
import app.weather.DaylightWindow
import app.weather.ForecastResponse
import app.weather.Place
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Central repository for all weather-related data operations.
 *
 * Manages fetching weather data from API, caching it locally, and coordinating updates.
 * Compares server-side versions with stored ones to skip unneeded fetches.
 */

object WeatherRepository {

    // Serializes full weather fetches.
    val ioDispatcher = Mutex()

    // Public entry point used by activities/views.
    suspend fun fetchWeather(place: Place): ForecastResponse? {
        // The whole refresh holds the mutex, so concurrent callers queue even for different
        // places; kotlinx Mutex is not reentrant, so code running inside this block must not call
        // fetchWeather again.
        return ioDispatcher.withLock {
            // Serve the cached bundle while the last fetch is still recent
            if (!isStale(place.lat, place.lon)) {
                Log.e(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + place.id + StringDecoder.decode("", "")
                )
                // fetchBundle returns null when no current weather is cached, so a fresh timestamp
                // with an empty cache still yields null here.
                return@withLock fetchBundle(place)
            }
            // Settings are read first because their currentVersion, hourlyVersion and dailyVersion
            // decide whether each of the three fetches below may reuse cache.
            val cachedSettings = readCachedCurrent(place)

            // If current weather is still missing after its retries, hourly and daily are not
            // attempted and cached data is returned instead; with every section retrying, one call
            // can spend up to 45 seconds in delays while holding the lock.
            val current = fetchCurrentWithRetry(place, cachedSettings)?.current
                ?: return@withLock fetchBundle(place)
            val hourly = fetchHourlyWithRetry(place, cachedSettings)?.forecasts
            // Passing whether hourly succeeded means the location's fetch time is written only
            // when both hourly and daily produced entries.
            val daily = fetchDailyWithRetry(place, cachedSettings, hourly != null)
            // Hourly and daily may be null here; the response is still built and stored as today's
            // snapshot, with missing sections left out.
            ForecastResponse(
                current = current,
                forecasts = hourly,
                daily = daily?.days
            ).also { response ->
                storeLocationData(place, response)
            }
        }
    }

    // Cached settings, refreshed from the API once older than two minutes.
    suspend fun readCachedCurrent(place: Place): SettingsResult? {
        // A missing timestamp defaults to 0, so the age becomes the full epoch time and the
        // settings are fetched again.
        val lastFetch = LocalStore.store.getLong(
            HashUtil.concat(StringBuilder().append(StringDecoder.decode("", "")).append(place.id), "", ""),
            0L
        )
        val ageMs = System.currentTimeMillis() - lastFetch
        // Strictly greater: an age of exactly 120000 ms still reads the cache, while 120001 ms
        // triggers fetchAndCacheCurrent.
        if (ageMs > 120000L) return fetchAndCacheCurrent(place)
        return try {
            // A missing or unparsable entry yields null, and callers treat null settings as having
            // no versions.
            val json = LocalStore.store.getString(StringDecoder.decode("", "") + place.id)
            GsonProvider.getGson().fromJson(json, SettingsResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Stores the hash of the given forecasts and notifies when it differs from the stored one.
    suspend fun updateForecastHash(lat: Double, lon: Double, forecasts: LiveForecasts?) {
        // The stored encoding is compared against a freshly encoded copy of the items, and the two
        // must match exactly.
        val storedRaw = LocalStore.loadRawJson(lat, lon)
        var newRaw = ""
        val items = forecasts?.forecasts
        if (items != null) {
            // An empty list encodes as "", and so does a failed serialization; a null list leaves
            // newRaw as "".
            val encoded = if (items.isNotEmpty()) {
                try {
                    val json = GsonProvider.getGson().toJson(items)
                    PayloadEncoder.encode(json.toByteArray(Charsets.UTF_8))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } else {
                ""
            }
            // A null result from PayloadEncoder also leaves newRaw as "".
            if (encoded != null) newRaw = encoded
        }
        // The store write and the push refresh happen only on a change, so repeated calls with the
        // same items trigger no notification.
        if (storedRaw != newRaw) {
            LocalStore.store.putString(
                StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, lat) }
                    .append(StringDecoder.decode("", "")).append(lon).toString(),
                newRaw
            )
            GoingOnPush.refresh(true)
        }
    }

    fun readForecast(
        lat: Double,
        lon: Double
    ): LiveForecasts? {
        // The key combines the formatted latitude, a decoded separator and the longitude, so this
        // read depends on the exact coordinate values.
        val key = StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, lat) }
            .append(StringDecoder.decode("", "")).append(lon).toString()
        return try {
            // A missing string or a Gson failure yields null; the exception is caught here and not
            // passed on.
            GsonProvider.getGson().fromJson(LocalStore.store.getString(key), LiveForecasts::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // True when the forecasts hash equals the stored one, or when there is nothing to compare.
    fun isUnchanged(
        lat: Double,
        lon: Double,
        forecasts: LiveForecasts?
    ): Boolean {
        // Null or empty items return true, so getForecast treats "nothing fetched" as unchanged.
        val items = forecasts?.forecasts
        if (items != null && items.isNotEmpty()) {
            val storedRaw = LocalStore.loadRawJson(lat, lon)
            // If encoding throws, newRaw is null and the result is true only when the stored raw
            // value is also null.
            val newRaw = try {
                val json = GsonProvider.getGson().toJson(items)
                PayloadEncoder.encode(json.toByteArray(Charsets.UTF_8))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return storedRaw == newRaw
        }
        return true
    }

    //check twenty minutes passed
    fun isStale(
        lat: Double,
        lon: Double,
    ): Boolean {
        // The default of 0 makes a place with no recorded fetch time stale.
        val lastFetch = LocalStore.store.getLong(
            StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, lat) }
                .append('_').append(lon).append(StringDecoder.decode("", "")).toString(),
            0L
        )
        // return true when enough time has elapsed since last update
        return (System.currentTimeMillis() - lastFetch) > 1200000L
    }

    // Cached current weather; clears the stored timestamps when it is missing.
    fun getCurrent(place: Place): LiveWeather? {
        // When no current weather is cached, invalidate zeroes the stored version and fetch-time
        // longs, so the next checks refetch.
        val liveWeather = LocalStore.loadLocationData(place.lat, place.lon)
        if (hasCurrent(liveWeather).not()) {
            invalidate(place)
        }
        // The value is returned even when invalidate ran, so callers still get a LiveWeather whose
        // current may be null.
        return liveWeather
    }

    fun hasCurrent(liveWeather: LiveWeather?): Boolean {
        return liveWeather?.current != null
    }

    fun hasEntries(forecasts: HourlyForecasts?): Boolean {
        val items = forecasts?.forecasts
        // True only for a non-null, non-empty list; the retry loops use this as their success
        // test.
        return items?.isEmpty()?.not() == true
    }

    fun hasDaily(daily: DailyForecasts?): Boolean {
        val days = daily?.days
        // Same rule as hasEntries, applied to the daily days list.
        return days?.isEmpty()?.not() == true
    }

    fun invalidate(place: Place) {
        // These four setters match the ones that fetchDailyWithRetry (coords),
        // fetchCurrentWithRetry (identity), fetchHourlyWithRetry (id) and fetchDailyWithRetry
        // (identity encoded) use; 0 is never accepted as a matching version.
        LocalStore.storeLongByCoords(place.lat, place.lon, 0L)
        LocalStore.storeLongByIdentity(place, 0L)
        LocalStore.storeLongById(place, 0L)
        LocalStore.storeLongByIdentityEncoded(place, 0L)
    }

    suspend fun fetchCurrentRemote(
        locationId: Long,
        lat: Double,
        lon: Double
    ): LiveWeather? {
        // A new fetcher is created on each call; only the flag lookup is cached.
        val fetcher = CurrentWeatherFetcher()
        // Cached lookup of the stored fetch flag
        val flagPresent = AppState.storedFlagPresent
            ?: LocalStore.hasStoredFlag().also { AppState.storedFlagPresent = it }
        // If AppState has recorded that no flag is stored, the request uses false and storage is
        // never read for the flag itself.
        val flag = if (!flagPresent) {
            false
        } else {
            // After the first read, the flag comes from AppState; a stored change is not seen by
            // the fetchers until AppState is reset.
            AppState.storedFlag
                ?: LocalStore.store.readBoolean(StringDecoder.decode("", ""), false).also { AppState.storedFlag = it }
        }
        return fetcher.fetchCurrentWeather(
            locationId,
            lat,
            lon,
            flag
        )
    }

    suspend fun fetchHourlyRemote(
        locationId: Long,
        lat: Double,
        lon: Double
    ): HourlyForecasts? {
        // The flag resolution is the same as in fetchCurrentRemote, and the two share AppState
        // fields.
        val api = HourlyWeatherApi()
        // Cached lookup of the stored fetch flag
        val flagPresent = AppState.storedFlagPresent
            ?: LocalStore.hasStoredFlag().also { AppState.storedFlagPresent = it }
        val flag = if (!flagPresent) {
            false
        } else {
            AppState.storedFlag
                ?: LocalStore.store.readBoolean(StringDecoder.decode("", ""), false).also { AppState.storedFlag = it }
        }
        return api.fetchHourlyWeather(
            locationId,
            lat,
            lon,
            flag
        )
    }

    suspend fun fetchDailyRemote(
        locationId: Long,
        lat: Double,
        lon: Double
    ): DailyForecasts? {
        // The flag resolution is the same as in fetchCurrentRemote; only the API and result type
        // differ.
        val api = ForecastApi()
        // Cached lookup of the stored fetch flag
        val flagPresent = AppState.storedFlagPresent
            ?: LocalStore.hasStoredFlag().also { AppState.storedFlagPresent = it }
        val flag = if (!flagPresent) {
            false
        } else {
            AppState.storedFlag
                ?: LocalStore.store.readBoolean(StringDecoder.decode("", ""), false).also { AppState.storedFlag = it }
        }
        return api.fetchDailyForecast(
            locationId,
            lat,
            lon,
            flag
        )
    }

    // Cached forecast accessor; alert-triggered reads drop forecasts whose hash is unchanged.
    suspend fun getForecast(
        locationId: Long,
        lat: Double,
        lon: Double,
        fromAlert: Boolean
    ): LiveForecasts? {
        // The load runs for every call, alerts included, so it may use the network before the hash
        // is compared.
        val fetched = loadForecast(locationId, lat, lon)
        return if (fromAlert) {
            // For alerts, a null or empty result also counts as unchanged and returns null,
            // because isUnchanged returns true for those.
            if (isUnchanged(
                    lat = lat,
                    lon = lon,
                    forecasts = fetched
                )
            ) return null
            fetched
        } else {
            fetched
        }
    }

    // Builds a response from cached current, hourly and daily data only.
    suspend fun fetchBundle(place: Place): ForecastResponse? {
        // Without cached current weather the bundle is null even if hourly or daily data is
        // cached, and getCurrent invalidates the stored longs as a side effect.
        val current = getCurrent(place)?.current ?: return null
        val forecasts = readHourlyCache(place)?.forecasts
        val daily = readDailyCache(place)?.days
        return ForecastResponse(current, forecasts, daily)
    }

    // Local cache lookup for daily forecast entries.
    fun readDailyCache(place: Place): DailyForecasts? {
        // Failures come back as null, so a corrupt entry looks the same as a missing one.
        val key = StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
            .append(StringDecoder.decode("", "")).append(place.lon).toString()
        return try {
            val item = LocalStore.store.getString(key)
            GsonProvider.getGson().fromJson(item, DailyForecasts::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun joinKeys(forecasts: LiveForecasts?): String {
        var out = ""
        // Each non-empty name is followed by "_": names "a", "", "b" give "a_b_", and null
        // forecasts give "".
        forecasts?.forecasts?.forEach { item ->
            val name = item.name
            if (name != null && name.isNotEmpty()) out = out + name + "_"
        }
        return out
    }

    // Local cache lookup for hourly forecast entries.
    fun readHourlyCache(place: Place): HourlyForecasts? {
        val key = StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
            .append(StringDecoder.decode("", "")).append(place.lon).toString()
        return try {
            val item = LocalStore.store.getString(key)
            GsonProvider.getGson().fromJson(item, HourlyForecasts::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Reads the bundle stored under yesterday's date, if its current weather was kept.
    fun readYesterdayWeather(place: Place): ForecastResponse? {
        // Yesterday's local midnight comes from the default time zone: at 15:00 on a given day,
        // this resolves to 00:00:00.000 on the day before.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val yesterdayMidnight = calendar.timeInMillis

        // This is the key format storeLocationData writes with todayMidnight, so a snapshot saved
        // on one day is found here on the next.
        val weatherKey = StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
            .append('_').append(place.lon).append('_').append(yesterdayMidnight).toString()
        val weather = try {
            GsonProvider.getGson().fromJson(LocalStore.store.getString(weatherKey), LiveWeather::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Without yesterday's current weather, the hourly and daily parts are not read.
        val current = weather?.current ?: return null

        val hourlyKey = StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
            .append('_').append(place.lon).append('_').append(yesterdayMidnight).toString()
        val hourly = try {
            GsonProvider.getGson().fromJson(LocalStore.store.getString(hourlyKey), HourlyForecasts::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val dailyKey = StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
            .append('_').append(place.lon).append('_').append(yesterdayMidnight).toString()
        val daily = try {
            GsonProvider.getGson().fromJson(LocalStore.store.getString(dailyKey), DailyForecasts::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Hourly and daily may be null while current is present.
        return ForecastResponse(current, hourly?.forecasts, daily?.days)
    }

    // Returns the cached forecasts for the key when their names match, otherwise fetches them.
    suspend fun readCacheByKey(
        locationId: Long,
        lat: Double,
        lon: Double,
        key: String,
        expectedRaw: String
    ): LiveForecasts? {
        val cached = try {
            // The key combines a decoded prefix, the caller's key, "_", the latitude, a decoded
            // separator and the longitude; fetchWithKey writes under the same expression.
            val cachedJson = LocalStore.store.getString(
                StringDecoder.decode("", "") + key + "_" + lat + StringDecoder.decode("", "") + lon
            )
            GsonProvider.getGson().fromJson(cachedJson, LiveForecasts::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The cache is reused only when its joined item names equal expectedRaw exactly; a parse
        // failure or a name mismatch goes to the network.
        return if (cached != null && expectedRaw == joinKeys(cached)) cached else fetchWithKey(
            locationId,
            lat,
            lon,
            key
        )
    }

    suspend fun fetchWithKey(
        locationId: Long,
        lat: Double,
        lon: Double,
        key: String
    ): LiveForecasts? {
        // The caller's key is passed to the location fetch, while fetchAndStoreForecast passes
        // null there.
        val resp = LocationFetcher().fetchByLocation(locationId, lat, lon, key)

        // Items without an icon take their fallback icon
        resp?.forecasts?.forEach { item ->
            if (item.icon.isNullOrEmpty()) item.icon = item.fallback
        }
        // The response is stored even when it is null.
        LocalStore.store.putObject(
            resp,
            StringDecoder.decode("", "") + key + "_" + lat + StringDecoder.decode("", "") + lon
        )
        return resp
    }

    suspend fun loadForecast(
        locationId: Long,
        lat: Double,
        lon: Double,
    ): LiveForecasts? {
        // This reads the fetch time written by the putLong in fetchAndStoreForecast; with the
        // default of 0, the one-hour check fails.
        val lastFetchTime = LocalStore.store.getLong(
            StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, lat) }
                .append(StringDecoder.decode("", "")).append(lon).toString(),
            0L
        )
        // Loaded within the last hour: serve the cached copy
        if ((System.currentTimeMillis() - lastFetchTime) <= 3600000L) {
            Log.e(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + locationId + StringDecoder.decode("", "")
            )
            return readForecast(lat, lon)
        }

        // An unknown location ID returns null without trying the local copy.
        val place = CityRepository.findCityById(locationId) ?: return null
        val settings = readCachedCurrent(place)

        val forecastVersion = settings?.forecastVersion
        // A null or zero version skips the comparison, so the fetch always proceeds.
        if (forecastVersion != null && forecastVersion != 0L) {
            val storedVersion =
                LocalStore.store.getLong(StringDecoder.decode("", "") + place.id, 0L)
            // The forecastVersion matching the stored one means the server reports nothing new, so
            // the cached copy is returned.
            if (storedVersion == forecastVersion) {
                Log.e(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + locationId + StringDecoder.decode("", "") + forecastVersion
                )
                return readForecast(lat, lon)
            }
        }

        val resp = fetchAndStoreForecast(locationId, lat, lon)

        // Only store the new version when fetch succeeded.
        if (resp != null) {
            // The version is saved only after a successful fetch, so a failed attempt compares
            // again and retries on the next call.
            if (forecastVersion != null && forecastVersion != 0L) {
                LocalStore.store.putLong(StringDecoder.decode("", "") + place.id, forecastVersion)
            }
            return resp
        }

        // On fetch failure the older cached copy is returned, which may be null.
        return readForecast(lat, lon)
    }

    suspend fun fetchAndCacheCurrent(place: Place): SettingsResult? {
        // Pull latest settings from API and store both data and fetch time
        val fetched = SettingsApi().fetchSettings(
            locationId = place.id,
            latitude = place.lat,
            longitude = place.lon
        )
        // Nothing is stored on failure, so the timestamp stays old and the next readCachedCurrent
        // calls the API again.
        if (fetched != null) {
            LocalStore.store.putObject(fetched, StringDecoder.decode("", "") + place.id)
            LocalStore.store.putLong(
                HashUtil.concat(StringBuilder().append(StringDecoder.decode("", "")).append(place.id), "", ""),
                System.currentTimeMillis()
            )
        }
        return fetched
    }

    suspend fun fetchAndStoreForecast(
        locationId: Long,
        lat: Double,
        lon: Double,
    ): LiveForecasts? {
        // Fetch forecast from API and store it along with a fetch timestamp
        val resp = LocationFetcher().fetchByLocation(locationId, lat, lon, null) ?: return null
        // The object is written first and the timestamp second; a null response returns earlier
        // and leaves both untouched.
        LocalStore.store.putObject(
            resp,
            StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, lat) }
                .append(StringDecoder.decode("", "")).append(lon).toString()
        )
        LocalStore.store.putLong(
            StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, lat) }
                .append(StringDecoder.decode("", "")).append(lon).toString(),
            System.currentTimeMillis()
        )
        return resp
    }

    //STORE LOCATION DATA TO CACHE
    fun storeLocationData(place: Place, response: ForecastResponse) {
        // Calculate midnight of today
        val calendar = Calendar.getInstance()
        // This is local midnight of today in the default time zone, and it becomes the suffix that
        // ties the snapshot to its day.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val todayMidnight = calendar.timeInMillis

        // Store Current Weather
        val currentWeather = LiveWeather()
        // Only the current section is copied into a new LiveWeather; hourly and daily are wrapped
        // separately below.
        currentWeather.current = response.current

        LocalStore.store.putObject(
            currentWeather,
            StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
                .append('_').append(place.lon).append('_').append(todayMidnight).toString()
        )

        // Store Hourly Forecast (if available)
        response.forecasts?.let { forecasts ->
            val hourlyForecasts = HourlyForecasts()
            // The list is wrapped in HourlyForecasts so readYesterdayWeather can parse it as that
            // type.
            hourlyForecasts.forecasts = forecasts
            LocalStore.store.putObject(
                hourlyForecasts,
                StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
                    .append('_').append(place.lon).append('_').append(todayMidnight).toString()
            )
        }

        // Store Daily Forecast (if available)
        response.daily?.let { daily ->
            val dailyForecasts = DailyForecasts()
            // The days are wrapped in DailyForecasts, matching the type readYesterdayWeather
            // parses.
            dailyForecasts.days = daily
            LocalStore.store.putObject(
                dailyForecasts,
                StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
                    .append('_').append(place.lon).append('_').append(todayMidnight).toString()
            )
        }

        //CLEANUP: Remove data older than 2 days (Rolling Window: Today + Yesterday)
        val twoDaysAgo = Calendar.getInstance().apply {
            // Midnight two days back: with today's midnight T, the cutoff is T minus two days, so
            // keys stamped T and T minus one day are kept.
            add(Calendar.DAY_OF_YEAR, -2)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // A failing key listing skips cleanup entirely; the snapshots above are already written.
        val allKeys: Array<String>? = try {
            LocalStore.store.store.allKeys()
        } catch (e: Exception) {
            // Without a key listing there is nothing to clean up
            null
        }
        if (allKeys != null) {
            // Only keys starting with this place's "lat_lon_" prefix are considered, so other
            // places' snapshots are untouched.
            allKeys.filter {
                it.startsWith(
                    StringBuilder().also { b -> CoordinateFormatter.appendCoordinate("", "", b, place.lat) }
                        .append('_').append(place.lon).append('_').toString()
                )
            }.forEach { key ->
                val timestamp = key.substringAfterLast(StringDecoder.decode("", "")).toLongOrNull()
                // A suffix that is not a number gives null and the key is kept; because the test
                // is strict, a key stamped exactly at the cutoff also survives.
                if (timestamp != null && timestamp < twoDaysAgo) {
                    LocalStore.store.remove(key)
                }
            }

            allKeys.filter {
                it.startsWith(
                    StringBuilder().also { b -> CoordinateFormatter.appendCoordinate("", "", b, place.lat) }
                        .append('_').append(place.lon).append('_').toString()
                )
            }.forEach { key ->
                val timestamp = key.substringAfterLast(StringDecoder.decode("", "")).toLongOrNull()
                if (timestamp != null && timestamp < twoDaysAgo) {
                    LocalStore.store.remove(key)
                }
            }

            allKeys.filter {
                it.startsWith(
                    StringBuilder().also { b -> CoordinateFormatter.appendCoordinate("", "", b, place.lat) }
                        .append('_').append(place.lon).append('_').toString()
                )
            }.forEach { key ->
                val timestamp = key.substringAfterLast(StringDecoder.decode("", "")).toLongOrNull()
                if (timestamp != null && timestamp < twoDaysAgo) {
                    LocalStore.store.remove(key)
                }
            }
        }
    }

    /**
     * Fetches current weather with automatic retry on failure.
     * Retries up to 3 times with 5-second delays between attempts.
     * Stores successful result in cache.
     */
    suspend fun fetchCurrentWithRetry(
        place: Place,
        cachedSettings: SettingsResult?
    ): LiveWeather? {
        // getCurrent may zero the stored longs when nothing is cached, which also prevents the
        // version match below.
        var weather = getCurrent(place)
        val version = cachedSettings?.currentVersion

        // If cache version matches, skip the remote call
        val upToDate = weather != null && version != null && version != 0L &&
            LocalStore.store.getLong(StringDecoder.decode("", "") + place.id, 0L) == version
        if (!upToDate) {
            weather = fetchCurrentRemote(place.id, place.lat, place.lon)
        }

        // Retry logic: attempt 3 times with 5s delays if fetch fails
        if (!hasCurrent(weather)) {
            // Up to three extra attempts follow the first one, each after a 5 s pause: at most
            // four calls and 15 s of waiting.
            var attempt = 0
            while (attempt < 3) {
                delay(5000L)
                attempt++
                weather = fetchCurrentRemote(place.id, place.lat, place.lon)
                // Success means current is non-null; a LiveWeather with a null current counts as a
                // failure and is retried.
                if (hasCurrent(weather)) break
            }
        }

        // The cache is not overwritten on failure, so earlier data stays for fetchBundle.
        if (!hasCurrent(weather)) return null

        // Success: store version and data in cache
        if (version != null && version != 0L) {
            // The version is saved only after success, so the next call can skip the network only
            // when real data backs the match.
            LocalStore.storeLongByIdentity(place, version)
        }
        // Data reused from cache is written back too, under the coordinate key.
        LocalStore.store.putObject(
            weather,
            StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
                .append(StringDecoder.decode("", "")).append(place.lon).toString()
        )
        return weather
    }

    /**
     * Fetches hourly forecasts with automatic retry on failure.
     * Retries up to 3 times with 5-second delays between attempts.
     * Stores successful result in cache.
     */
    suspend fun fetchHourlyWithRetry(
        place: Place,
        cachedSettings: SettingsResult?
    ): HourlyForecasts? {
        // Same flow as fetchCurrentWithRetry, except that success requires a non-empty forecasts
        // list.
        var hourly = readHourlyCache(place)
        val version = cachedSettings?.hourlyVersion

        // If cache version matches, skip the remote call
        val upToDate = hourly != null && version != null && version != 0L &&
            LocalStore.store.getLong(
                HashUtil.concat(StringBuilder().append(StringDecoder.decode("", "")).append(place.id), "", ""),
                0L
            ) == version
        // A cached list that is empty still counts as up to date here, but the hasEntries check
        // then sends it to the retry loop.
        if (!upToDate) {
            hourly = fetchHourlyRemote(place.id, place.lat, place.lon)
        }

        // Retry logic: attempt 3 times with 5s delays if fetch fails
        if (!hasEntries(hourly)) {
            var attempt = 0
            while (attempt < 3) {
                delay(5000L)
                attempt++
                hourly = fetchHourlyRemote(place.id, place.lat, place.lon)
                if (hasEntries(hourly)) break
            }
        }

        if (!hasEntries(hourly)) return null

        // Success: store version and data in cache
        if (version != null && version != 0L) {
            // This version setter is the one that invalidate zeroes with storeLongById.
            LocalStore.storeLongById(place, version)
        }
        LocalStore.store.putObject(
            hourly,
            StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
                .append(StringDecoder.decode("", "")).append(place.lon).toString()
        )
        return hourly
    }

    /**
     * Fetches daily forecasts with automatic retry on failure.
     * Retries up to 3 times with 5-second delays between attempts.
     * Stores successful result in cache.
     *
     * @param storeImmediately If true, records the current time as the location's fetch time.
     */
    suspend fun fetchDailyWithRetry(
        place: Place,
        cachedSettings: SettingsResult?,
        storeImmediately: Boolean
    ): DailyForecasts? {
        // Same flow as the hourly fetch, using hasDaily and storeLongByIdentityEncoded, plus the
        // daylight and precache steps.
        var daily = readDailyCache(place)
        val version = cachedSettings?.dailyVersion

        // If cache version matches, skip the remote call
        val upToDate = daily != null && version != null && version != 0L &&
            LocalStore.store.getLong(
                HashUtil.concat(StringBuilder().append(StringDecoder.decode("", "")).append(place.id), "", ""),
                0L
            ) == version
        if (!upToDate) {
            daily = fetchDailyRemote(place.id, place.lat, place.lon)
        }

        // Retry logic: attempt 3 times with 5s delays if fetch fails
        if (!hasDaily(daily)) {
            var attempt = 0
            while (attempt < 3) {
                delay(5000L)
                attempt++
                daily = fetchDailyRemote(place.id, place.lat, place.lon)
                if (hasDaily(daily)) break
            }
        }

        if (!hasDaily(daily)) return null

        // Success: store version and data in cache
        if (version != null && version != 0L) {
            LocalStore.storeLongByIdentityEncoded(place, version)
        }

        LocalStore.store.putObject(
            daily,
            StringBuilder().also { CoordinateFormatter.appendCoordinate("", "", it, place.lat) }
                .append(StringDecoder.decode("", "")).append(place.lon).toString()
        )

        // Process daylight windows (sunrise/sunset times)
        val days = daily?.days
        if (days != null && days.isNotEmpty()) {
            // If the lookup throws, the device default zone is used, so times are parsed in a
            // different zone.
            val tz = try {
                TimeZone.getTimeZone(place.timezone)
            } catch (e: Exception) {
                TimeZone.getDefault()
            }

            // Day dates and sunrise or sunset times are parsed with separate patterns, both in the
            // place's zone.
            val dailySdf = SimpleDateFormat(StringDecoder.decode("", ""))
            dailySdf.timeZone = tz
            val displaySdf = SimpleDateFormat(StringDecoder.decode("", ""))
            displaySdf.timeZone = tz

            try {
                // Parse daily forecast data into daylight windows
                val windows = ArrayList<DaylightWindow>()
                // Days missing a date, sunrise or sunset, or failing to parse, are skipped, so the
                // window list can be shorter than days.
                for (d in days) {
                    val dateText = d.time?.value
                    val sunriseText = d.sunriseTime?.value
                    val sunsetText = d.sunsetTime?.value
                    if (dateText != null && sunriseText != null && sunsetText != null) {
                        val dayStart = DateUtils2.parseOrIso(dailySdf, dateText)
                        val sunrise = DateUtils2.parseOrIso(displaySdf, sunriseText)
                        val sunset = DateUtils2.parseOrIso(displaySdf, sunsetText)
                        if (dayStart != null && sunrise != null && sunset != null) {
                            windows.add(DaylightWindow(dayStart, sunrise, sunset, 0L))
                        }
                    }
                }

                if (windows.isNotEmpty()) {
                    // Calculate end times for daylight boundaries
                    if (windows.size > 1) {
                        for (i in 0 until windows.size - 1) {
                            windows[i].end = windows[i + 1].sunrise
                        }
                        windows[windows.size - 1].end = windows[windows.size - 1].sunrise + 86400000
                    } else {
                        windows[0].end = windows[0].sunrise + 86400000
                    }

                    // Merge with previous-day data if available
                    val existing = DaylightRepository.loadDaylightWindows(place.coordinateKey)
                    if (existing.isNotEmpty()) {
                        val firstDate = windows[0].date
                        val prev = existing.firstOrNull { it.date == firstDate - 86400000 }
                        if (prev != null) windows.add(0, prev)
                    }

                    // Update cache and local store
                    DaylightRepository.windowCache[place.coordinateKey] = windows
                    LocalStore.storeListByName(place.coordinateKey, windows)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //precache each item
        if (days != null && days.isNotEmpty()) {
            // cacheDays runs on the Default dispatcher, and this function suspends until it
            // finishes.
            withContext(Dispatchers.Default) {
                DailyDetailCache.cacheDays(days, place)
            }
        }

        // the fetch time, the daylight windows and the moon phases share one key here (the hidden prefixes are
        // empty): the time goes in last, so that it is the value the freshness check reads
        if (storeImmediately) {
            LocalStore.storeLongByCoords(place.lat, place.lon, System.currentTimeMillis())
        }

        // The returned value is the same object just stored, including data reused from cache.
        return daily
    }

}
