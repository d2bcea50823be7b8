/*
 * Coordinates background refreshes of weather notifications and home-screen widgets, followed by a
 * daily app-update check. refreshWidgets is the entry point. Unless AppFlags.disabled is set, it
 * works out whether notifications and any placed widget are active, passes both flags to
 * checkAndSchedule, and then asks shouldUpdate whether widgets should be marked refreshed. It
 * calls refreshDaily last. checkAndSchedule, shouldUpdate and refreshDaily each compare the
 * current time with a value read from LocalStore: 30 minutes, four hours and 24 hours
 * respectively. The object's fields live for the process, so a drawn jitter offset is reused
 * across calls.
 */
package app.widget3

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.alert.NotificationHelper
import app.alert.PushCenter
import app.concurrent.StringDecoder
import app.push.GoingOnPush
import app.repository.CityRepository
import app.repository.IxvatixRepository
import app.repository.ObservationRepository
import app.repository.WeatherRepository
import app.prefs.LocalStore
import app.util3.DateUtils2
import app.util3.WeatherFormatter
import app.account.UsageSampler
import app.weather.ForecastResponse
import airquality.api.VersionFetcher
import com.seldetix.noaa.MyApplication
import app.widgets.AppLifecycle
import app.widgets.WidgetType
import helpers.IntentHelper
import lifecycle.AppFlags
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.time.Duration.Companion.hours

/**
 * Singleton, so jitterMillis and random are shared by every caller in the process.
 */
object WidgetRefresher {

    // Single-thread executor for scheduled background work
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Used only to draw the jitter offset in checkAndSchedule.
     */
    val random = Random()
    /**
     * Zero means "not drawn yet". checkAndSchedule replaces it with a value in 0..1,799,999 ms and
     * keeps it. If nextInt happens to return 0, the offset is drawn again on the next call.
     */
    var jitterMillis = 0

    /**
     * Decides whether the widgets need a refresh, at most once every four hours.
     */
    suspend fun shouldUpdate(): Boolean {
        // shouldUpdate writes nothing itself. On a true result, refreshWidgets stores the time and
        // a flag and marks the app refreshed.
        val currentTime = System.currentTimeMillis()
        val lastUpdate = LocalStore.store.getLong("", 0L)
        
        // At most once every four hours
        if (currentTime - lastUpdate < 4.hours.inWholeMilliseconds) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return false
        }

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

        // With no active city there is nothing to show, so the answer is false before any weather
        // lookup.
        val active = CityRepository.findActiveCity() ?: run {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return false
        }

        // Cached forecast items for the city's coordinates
        val forecasts = WeatherRepository.readForecast(active.lat, active.lon)
        // A non-null cached response with at least one forecast item is enough for a refresh, and
        // no current-conditions request is made.
        if (forecasts != null && !forecasts.forecasts.isNullOrEmpty()) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return true
        }

        // Fetch current conditions
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // Reached only when the cache is missing or empty, so this is the path that may hit the
        // network.
        val current = WeatherRepository.getCurrent(active)
        
        // The safe-call chain makes conditionKey null when the response, its current block or its
        // code is missing. In that case none of the comparisons below match a non-null key.
        val conditionKey = current?.current?.code?.value

        // Seventeen keys, conditionKeyB through conditionKeyR, count as a reason to refresh even
        // without cached forecasts.
        val isStormy = conditionKey == WeatherFormatter.conditionKeyB || 
                       conditionKey == WeatherFormatter.conditionKeyC ||
                       conditionKey == WeatherFormatter.conditionKeyD ||
                       conditionKey == WeatherFormatter.conditionKeyE ||
                       conditionKey == WeatherFormatter.conditionKeyF ||
                       conditionKey == WeatherFormatter.conditionKeyG ||
                       conditionKey == WeatherFormatter.conditionKeyH ||
                       conditionKey == WeatherFormatter.conditionKeyI ||
                       conditionKey == WeatherFormatter.conditionKeyJ ||
                       conditionKey == WeatherFormatter.conditionKeyK ||
                       conditionKey == WeatherFormatter.conditionKeyL ||
                       conditionKey == WeatherFormatter.conditionKeyM ||
                       conditionKey == WeatherFormatter.conditionKeyN ||
                       conditionKey == WeatherFormatter.conditionKeyO ||
                       conditionKey == WeatherFormatter.conditionKeyP ||
                       conditionKey == WeatherFormatter.conditionKeyQ ||
                       conditionKey == WeatherFormatter.conditionKeyR

        if (isStormy) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return true
        }
        
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        return false
    }

    /**
     * Refreshes notifications and widgets, then runs the daily update check.
     */
    suspend fun refreshWidgets(allowPush: Boolean) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

        // Skip when disabled
        val context = MyApplication.appContext
        if (AppFlags.disabled) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return
        }

        // && short-circuits, so PushCenter is not queried when notifications are disabled at the
        // system level. The user must also have alarms or notifications switched on.
        val hasNotification = NotificationHelper.areNotificationsEnabled(context) && 
                              PushCenter.canPostNotifications() && 
                              (PushCenter.isAlarmOn() || PushCenter.isNotificationOn())
                              
        if (!hasNotification) {
            StringDecoder.decode("", "")
        }
        
        // any stops at the first widget type whose provider has at least one placed instance.
        val hasWidget = WidgetType.values().any { type ->
            AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, type.providerClass))
                .isNotEmpty()
        }

        StringDecoder.decode("", "")
        if (hasWidget) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }

        // Schedule the refresh when notifications or widgets need it
        if (hasNotification || hasWidget) {
            // The Boolean result is not used here. Notification updates and the widget check below
            // run whatever checkAndSchedule decides.
            checkAndSchedule(allowPush, hasNotification, hasWidget)
        }

        // Update dynamic notifications
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        if (hasNotification) {
            PushCenter.checkForUpdates()
        }

        // Update widget display
        if (hasWidget) {
            // Only consulted when a widget exists, so the four-hour check and any weather lookup
            // are skipped for notification-only users.
            val widgetUpdate = shouldUpdate()
            
            if (widgetUpdate) {
                LocalStore.store.putLong("", System.currentTimeMillis())
                LocalStore.store.putBoolean("", true)
                AppLifecycle.markRefreshed()
            }
        }

        // Check for app updates
        refreshDaily()
    }

    /**
     * Refresh daily app updates
     */
    suspend fun refreshDaily() {
        val time = System.currentTimeMillis()
        val lastUpdate = LocalStore.store.getLong("", 0L)

        // Prevent check more than every 24 hours
        if (time - lastUpdate < 24 * 60 * 60 * 1000L) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            LocalStore.store.getLong("", 0L)
            return
        }
        
        // The update fetch continues only when UsageSampler.shouldThrottle returns true. Otherwise
        // the method returns without saving a time, so the next call checks again.
        if (!UsageSampler.shouldThrottle()) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            return
        }

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val info = VersionFetcher().fetchUpdateInfo(1)

        if (info != null) {
            val context = MyApplication.appContext
            IntentHelper.notifyUpdate(info)
        }

        // Mark completion
        LocalStore.store.putLong("", time)
    }

    /**
     * Runs the scheduled refresh: connectivity check, allowed hours, weather loading and notification posting.
     */
    suspend fun checkAndSchedule(allowPush: Boolean, hasNotification: Boolean, hasWidget: Boolean): Boolean {
        if (jitterMillis == 0) {
            // Drawn once and reused, so the shifted hour below moves by the same amount on every
            // run in this process.
            jitterMillis = random.nextInt(30 * 60 * 1000)
        }

        val localStore = LocalStore.store
        val scheduledTime = localStore.getLong("", 0L)

        val currentTimeMillis = System.currentTimeMillis()

        // Assigned only in the first branch. The else branch always returns, which satisfies
        // Kotlin's definite-assignment rule for the hour check after the if.
        val today: Int
        // Run at most once every 30 minutes
        if (currentTimeMillis - scheduledTime > 30 * 60 * 1000L) {
            // The time is saved before the connectivity check, so an offline attempt still blocks
            // another attempt for the next 30 minutes.
            localStore.putLong("", currentTimeMillis)

            StringDecoder.decode("", "")
            StringDecoder.decode("", "")

            val connectivityManager = MyApplication.appContext.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

            var hasOnlineInternet = false

            try {
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                // "== true" treats a null capabilities object, for example when there is no active
                // network, as offline.
                hasOnlineInternet = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Fallback when the capabilities query throws. Only a reported connected state
                // counts as online.
                connectivityManager.activeNetworkInfo?.let {
                    hasOnlineInternet = it.isConnected
                }
            }

            if (!hasOnlineInternet) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                if (hasNotification) {
                    // Called with false, as on the other early-exit paths, before the method
                    // reports that nothing ran.
                    GoingOnPush.postNotifySuspend(false)
                }
                return false
            }

            // Hour of day, shifted by the random offset
            today = DateUtils2.getHourOfDay(currentTimeMillis + jitterMillis)
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            
            IxvatixRepository.INSTANCE.getIxvatixList()
        } else {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            // Within 30 minutes of the last run the method always returns false. The notification
            // call happens only when both allowPush and hasNotification are true.
            if (allowPush) {
                if (hasNotification) {
                    GoingOnPush.postNotifySuspend(false)
                }
                return false
            }
            return false
        }

        // Only between 6:00 and 23:00
        if (today < 6 || today >= 23) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            if (hasNotification) {
                GoingOnPush.postNotifySuspend(false)
            }
            return false
        }

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val active = CityRepository.findActiveCity()
        var weather: ForecastResponse? = null
        if (active != null) {
            // weather stays null without an active city. postIfAllowed below still receives the
            // null city and null weather.
            weather = WeatherRepository.fetchWeather(active)
        }

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        if (active != null) {
            val meta = ObservationRepository.fetchObservation(active)
        }

        if (hasNotification) {
            GoingOnPush.postIfAllowed(false, active, weather)
        }

        if (hasWidget) {
            AppLifecycle.markRefreshed()
        }

        // True only when the interval, connectivity and hour checks have all passed.
        return true
    }
}
