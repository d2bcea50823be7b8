/*
 * Decides whether a weather push notification should be posted now and which one. runPushCycle is
 * the gate. It applies an in-memory throttle, user switches, optional suppression checks
 * (interval, orientation, busy state, quiet period, audio activity) and permissions. It then
 * either tries the fixed fallback list without weather, or fetches weather and tries the list from
 * createTasks. Both loops go through senders in priority order and stop at the first one that
 * posts. sendNotification runs each sender's checks, posts the message and records timestamps and
 * counters in LocalStore. checkForUpdates and requestLocationPush are entry points into the cycle,
 * and the singleton's fields hold throttle and dedupe state shared by all of them.
 */
package app.alert

import app.concurrent.StringDecoder
import app.config.ConfigManager
import app.weather.ForecastResponse
import app.weather.Place
import app.push.AlarmPushHandler
import app.push.AlertPush
import app.push.AgeAlertHandler
import app.push.AlertPush2
import app.push.GoingOnPush
import app.push.DailyAlert
import app.push.DayPush
import app.push.DaytimeRule
import app.push.IxvatixPushHandler
import app.push.ExtraForecastPush
import app.push.ForecastAlert
import app.push.FetchStrategy
import app.push.LockScreenGate
import app.push.NightPush
import app.push.NightRule
import app.push.RainfallForecastPush
import app.push.RainingPush
import app.push.StormAlertHandler
import app.push.TempChangeAlert
import app.push.TempDiffAlertPush
import app.push.TyphonePushHandler
import app.push.WindowedAlert
import app.repository.CityRepository
import app.repository.DaylightRepository
import app.repository.WeatherRepository
import app.sample.SampleValues
import app.status.PushGuard
import app.util3.ExternalAppLauncher
import app.util3.MmkvStorage
import app.prefs.LocalStore
import app.util3.RegionTier
import app.util3.LocaleHelper
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.core.daily.DailyService
import com.seldetix.noaa.ui.set.SettingsActivity
import inform.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.pm.ShortcutManager
import android.media.AudioManager
import android.os.Build
import java.util.Locale
import app.repository.AppStartupTask
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * As an object, its fields are shared by every caller in the process, so the throttles below apply
 * across all entry points.
 */
object PushCenter {
    init {
        StringDecoder.decode("", "")
    }

    /**
     * Time of the last runPushCycle that passed the 6000 ms throttle; it starts at 0 on each
     * process start, so the first cycle after launch is never held back by it.
     */
    var lastCheckTime = 0L
    /**
     * Last status string posted by reportStatus; null until the first post, after which an
     * identical string skips posting.
     */
    var lastStatus: String? = null
    /**
     * Only chooses which of two analytics values reportStatus logs.
     */
    var enabled = false
    /**
     * When true, runPushCycle skips the interval, orientation, busy, quiet-period and audio checks
     * but still requires notification permission.
     */
    var isSuppressed = false
    /**
     * Fallback senders used by notifyAllChannels when there is no usable location; list order is
     * priority.
     */
    val channels: List<AlertSender> = listOf(AlertPush(ChatTarget.ALERT), RainfallForecastPush(ChatTarget.RAINFALL_FORECAST))
    /**
     * Keyed by the message target id, so a later send for the same id replaces the stored job.
     */
    val pendingJobs = LinkedHashMap<Int, Job>()
    /**
     * SupervisorJob keeps one failing child from cancelling the scope's other jobs.
     */
    val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.Default + SupervisorJob())
    fun setEnabledFlag(isEnabled: Boolean) {
        LocalStore.store.putBoolean(StringDecoder.decode("", ""), isEnabled)
    }

    /**
     * Defaults to true when never stored; runPushCycle passes it to notifyChannels as
     * enablePolling.
     */
    @JvmStatic fun isNotificationOn(): Boolean {
        return MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), true)
    }

    /**
     * Defaults to true; becomes allowFcmPush for both notify paths.
     */
    @JvmStatic fun isAlarmOn(): Boolean {
        return MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), true)
    }

    fun isChannelEnabled(category: SettingValue): Boolean {
        return MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", "") + category.storeKey, true)
    }

    /**
     * Builds a fresh list on each call, and list order is priority because notifyChannels stops at
     * the first sender that posts.
     */
    fun createTasks(): List<AlertSender> {
        val numbers = SampleValues.numbers
        val channels = mutableListOf<AlertSender>()
        channels.add(AlarmPushHandler(ChatTarget.ALARM))
        channels.add(IxvatixPushHandler(ChatTarget.IXVATIX))
        channels.add(TyphonePushHandler(ChatTarget.TYPHOON))
        channels.add(FetchStrategy(ChatTarget.FORECAST))
        channels.add(LockScreenGate(ChatTarget.LOCK_SCREEN))
        channels.add(TempChangeAlert(ChatTarget.TEMP_CHANGE))
        channels.add(TempDiffAlertPush(ChatTarget.TEMP_DIFF))
        channels.add(WindowedAlert(ChatTarget.WINDOWED))
        channels.add(ForecastAlert(ChatTarget.FORECAST_ALERT))
        channels.add(RainingPush(ChatTarget.RAINING))
        channels.add(ExtraForecastPush(ChatTarget.EXTRA_FORECAST))
        channels.add(StormAlertHandler(ChatTarget.STORM))
        channels.add(DayPush(ChatTarget.DAY))
        channels.add(NightPush(ChatTarget.NIGHT))
        channels.add(DaytimeRule(ChatTarget.DAYTIME))
        channels.add(NightRule(ChatTarget.NIGHTTIME))
        // Locale.ROOT keeps the upper-casing independent of the device language; the last three
        // senders are added only when the country code differs from the stored constant.
        if (ExternalAppLauncher.getCountryCode().uppercase(Locale.ROOT) != StringDecoder.decode("", "")) {
            channels.add(DailyAlert(ChatTarget.DAILY))
            channels.add(AlertPush2(ChatTarget.ALERT_2))
            channels.add(AgeAlertHandler(ChatTarget.AGE))
        }
        return channels
    }

    /**
     * From API 33 the default is true; below that the computed default is cached in
     * RegionTier.tierCache, so the install time is read at most once while the cache is set. A
     * stored value always overrides the default.
     */
    @JvmStatic fun canPostNotifications(): Boolean {
        // Below Android 13 the default depends on whether the app was installed before the cut-off time
        val defaultValue = Build.VERSION.SDK_INT >= 33 || (RegionTier.tierCache
            ?: (LocalStore.getInstallTime() < 1730908800000L).also { RegionTier.tierCache = it })
        return MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), defaultValue)
    }

    /**
     * Returns at once when both flags are off. The heads-up flag is computed once and copied onto
     * every sender tried, and any exception is printed rather than propagated.
     */
    suspend fun notifyChannels(allowFcmPush: Boolean, enablePolling: Boolean, locationName: Place?, weatherData: ForecastResponse?) {
        try {
            if (!allowFcmPush && !enablePolling) return
            val headsUp = MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), true) && NotificationHelper.canHeadsUp()
            val items = createTasks()
            for (item in items) {
                val target = item.target
                // FORECAST and LOCK_SCREEN follow enablePolling; every other target follows
                // allowFcmPush. For example, with allowFcmPush false and enablePolling true, only
                // those two are tried.
                if (if (target == ChatTarget.FORECAST || target == ChatTarget.LOCK_SCREEN) !enablePolling else !allowFcmPush) {
                    continue
                }
                item.headsUp = headsUp
                // The readiness flag becomes overrideConfig, which picks the key suffix and night
                // versus day limit in sendNotification.
                val ready = MyApplication.isReady
                StringDecoder.decode("", "")
                val sent = sendNotification(item, locationName, weatherData, ready)
                if (sent) {
                    StringDecoder.decode("", "")
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The three gates run in order, and a false from any of them returns false before anything is
     * posted or stored.
     */
    suspend fun sendNotification(sender: AlertSender, locMsg: Place?, weatherData: ForecastResponse?, overrideConfig: Boolean) : Boolean {
        if (!sender.checkCondition(overrideConfig)) return false
        if (!sender.canSend(overrideConfig)) return false
        val message = sender.fetchRequest(locMsg, weatherData, overrideConfig) ?: return false
        sender.sendNotification(message, false)
        val scene = if (overrideConfig) StringDecoder.decode("", "7MbjaLCewvs=\n") else StringDecoder.decode("", "")
        val sentAtTime = System.currentTimeMillis()
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val target = sender.target
        StringDecoder.decode("", "")
        val channel = target.key
        // The suffix is 1 when overrideConfig is true and 2 otherwise, so a target key k gets
        // separate timestamps k_1 and k_2.
        LocalStore.store.putLong(StringDecoder.decode("", "") + channel + '_' + (if (overrideConfig) 1 else 2), sentAtTime)
        // The counter grows only if the target has a limit for the current mode, nightLimit when
        // overrideConfig is true and dayLimit otherwise; targets without that limit are not
        // counted.
        if (if (overrideConfig) target.nightLimit != null else target.dayLimit != null) {
            LocalStore.storeIntByNameFlag(LocalStore.getIntByNameFlag(channel, overrideConfig) + 1, channel, overrideConfig)
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            if (overrideConfig) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
        // One timestamp shared by all channels, written after every successful post.
        LocalStore.store.putLong(StringDecoder.decode("", ""), sentAtTime)
        if (!StringDecoder.decode("", "").lowercase(Locale.ROOT).equals(StringDecoder.decode("", "")) && !overrideConfig) {
            // ALARM waits 30000 ms and every other target waits 10000 ms.
            val timerKey = if (sender.target == ChatTarget.ALARM) 30000L else 10000L
            pendingJobs[message.target.id] = scope.launch {
                delay(timerKey)
            }
        }
        // True tells both caller loops to stop trying lower-priority senders.
        return true
    }

    /**
     * Passes null place and weather, so only senders that can build a message without them will
     * post.
     */
    suspend fun notifyAllChannels(allowFcmPush: Boolean) {
        try {
            if (!allowFcmPush) return
            for (item in channels) {
                val ready = MyApplication.isReady
                StringDecoder.decode("", "")
                if (sendNotification(item, null, null, ready)) {
                    StringDecoder.decode("", "")
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The 300000 ms (five-minute) gate uses a persisted timestamp, so unlike lastCheckTime it
     * survives process restarts.
     */
    suspend fun checkForUpdates() {
        val locMsg = CityRepository.findActiveCity()
        val currentTime = System.currentTimeMillis()
        if (currentTime - LocalStore.store.getLong(StringDecoder.decode("", ""), 0L) < 300000L) {
            StringDecoder.decode("", "")
            return
        }
        // Written before the config refresh, so the window is used up even if ConfigManager.run
        // throws.
        LocalStore.store.putLong(StringDecoder.decode("", ""), currentTime)
        StringDecoder.decode("", "")
        // withContext waits for the refresh on the IO dispatcher before the cycle starts.
        withContext(Dispatchers.IO) {
            ConfigManager.run()
        }
        runPushCycle(locMsg)
    }

    /**
     * Skips the five-minute gate and config refresh but is still subject to runPushCycle's own
     * throttle.
     */
    suspend fun requestLocationPush() {
        StringDecoder.decode("", "")
        val locMsg = CityRepository.findActiveCity()
        runPushCycle(locMsg)
        StringDecoder.decode("", "")
    }

    /**
     * Builds the ongoing status message and posts it only when its text differs from the last
     * posted one; exceptions are printed.
     */
    suspend fun reportStatus(locationName: Place?, weatherData: ForecastResponse?) {
        try {
            val sender = GoingOnPush(ChatTarget.CURRENT_STATUS)
            val message = sender.fetchRequest(locationName, weatherData, MyApplication.isReady)
            val extras = message.extras
            val language = LocaleHelper.storedLanguage
            // The status text is the language plus the extras map's string form, with a
            // daylight-window flag appended when a matching extras entry is present.
            val status = if (StringDecoder.decode("", "").equals(extras[StringDecoder.decode("", "")])) {
                val value = extras[StringDecoder.decode("", "")] as String? ?: ""
                // A missing value falls back to an empty key before the daylight window is
                // checked.
                val active = !DaylightRepository.isOutsideWindowNowForKey(value)
                language + " " + extras + StringDecoder.decode("", "") + active
            } else {
                language + " " + extras
            }
            val previous = lastStatus
            if (previous != null && status == previous) {
                StringDecoder.decode("", "")
                return
            }
            lastStatus = status
            GoingOnPush.lastPostTime = System.currentTimeMillis()
            StringDecoder.decode("", "")
            val eventName = StringDecoder.decode("", "")
            val paramKey = StringDecoder.decode("", "")
            val state = if (enabled) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            Analytics.logEvent(eventName, Pair(paramKey, state))
            // The daily service is started before the notification is posted.
            DailyService.start(MyApplication.appContext)
            sender.sendNotification(message, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gates run from cheapest to most expensive, and any failed gate returns without posting.
     */
    suspend fun runPushCycle(locationName: Place?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastCheckTime < 6000L) {
            StringDecoder.decode("", "")
            return
        }
        // Set before the remaining checks, so a run rejected later still blocks retries for 6000
        // ms.
        lastCheckTime = currentTime
        if (SettingsActivity.isShowing()) {
            StringDecoder.decode("", "")
            return
        }
        val allowWhenBackground = isAlarmOn()
        val allowNotification = isNotificationOn()
        if (!allowWhenBackground && !allowNotification) {
            StringDecoder.decode("", "")
            return
        }
        if (!isSuppressed) {
            // The stored interval is in minutes, default 20, giving 1200000 ms.
            val intervalMillis = LocalStore.store.getInt(StringDecoder.decode("", ""), 20) * 60000
            if (currentTime - LocalStore.store.getLong(StringDecoder.decode("", ""), 0L) < intervalMillis) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                return
            }
            StringDecoder.decode("", "")
            // Pushes are only attempted while the app reports portrait orientation.
            if (!MyApplication.isPortrait) {
                StringDecoder.decode("", "")
                return
            }
            StringDecoder.decode("", "")
            if (PushGuard.isBusy) {
                StringDecoder.decode("", "")
                return
            }
            StringDecoder.decode("", "")
            // The quiet period is the default frequency's minutes converted to milliseconds.
            val quietMinutes = PushFrequency.minutesOf(PushFrequency.DEFAULT)
            if (currentTime - LocalStore.store.getLong(StringDecoder.decode("", ""), 0L) < quietMinutes * 60000) {
                StringDecoder.decode("", "")
                return
            }
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            // 0: idle, 1: music, 2: recording, 3: ringtone, 4: call or communication
            val context = MyApplication.appContext
            val manager = context.getSystemService("audio") as AudioManager
            val audioState = if (manager.isMusicActive) {
                1
            } else {
                var recording = false
                try {
                    // The reflective lookup throws on platforms without the method, and the catch
                    // leaves recording false.
                    AudioManager::class.java.getMethod("getActiveRecordingConfigurations")
                    if (manager.activeRecordingConfigurations.isNotEmpty()) {
                        recording = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (recording) {
                    2
                } else {
                    when (manager.mode) {
                        1 -> 3
                        2, 4, 5 -> 4
                        else -> 0
                    }
                }
            }
            // Music alone is tolerated only when MyApplication.isReady; recording, ringtone or
            // call states always abort. For example, music playing with isReady false returns
            // here.
            if (audioState != 0) {
                if (audioState != 1 || !MyApplication.isReady) {
                    StringDecoder.decode("", "")
                    return
                }
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
        }
        // These checks apply even when isSuppressed is true.
        val hasResources = NotificationHelper.canNotify(MyApplication.appContext)
        val hasNotificationPermission = canPostNotifications()
        if (!hasResources || !hasNotificationPermission) {
            StringDecoder.decode("", "")
            return
        }
        StringDecoder.decode("", "")
        // A latitude or longitude of exactly 0.0 is treated as no location, and only the alarm
        // switch is passed to the fallback path.
        if (locationName == null || locationName.lat == 0.0 || locationName.lon == 0.0) {
            notifyAllChannels(allowWhenBackground)
            return
        }
        // The fetch result is passed on even when null; notifyChannels accepts a nullable
        // forecast.
        val weatherData = WeatherRepository.fetchWeather(locationName)
        notifyChannels(allowWhenBackground, allowNotification, locationName, weatherData)
    }

    fun triggerNow() {
        // A zero delay skips the delay call entirely.
        runAfterDelay(0L)
    }

    /**
     * Each call launches on a new IO scope that is not tied to this object's scope.
     */
    fun runAfterDelay(delayMillis: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            if (delayMillis > 0) delay(delayMillis)
            // Hands the coroutine's continuation straight to syncPremiumStatus; the coroutine
            // resumes when that call completes, or continues at once if it returns without
            // suspending.
            suspendCoroutineUninterceptedOrReturn<Any?> { AppStartupTask.syncPremiumStatus(false, it) }
        }

    }

    /**
     * Maps a target id to its key and removes the dynamic shortcut with that id, only on API 29
     * and above; failures are printed.
     */
    fun removeShortcut(id: Int) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                val sourceKey = ChatTarget.entries.firstOrNull { it.id == id }?.key
                val context = MyApplication.appContext
                context.getSystemService(ShortcutManager::class.java)?.removeDynamicShortcuts(listOf(sourceKey.toString()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
