package telemetry

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.adid.AdIdProvider
import app.eventlog.AdRegistry
import app.eventlog.EventStore
import app.telemetry.AdStatsReporter
import app.telemetry.EventBase
import app.telemetry.InstallEvent
import app.telemetry.InteractLaunchEvent
import app.telemetry.LaunchEvent
import app.telemetry.SessionPayload
import app.telemetry.UpdateVersionEvent
import app.time.Clock
import app.util.AppInfo
import com.appsflyer.AppsFlyerLib
import com.google.gson.JsonElement
import store.PrefsStore

/**
 * Starts the app's telemetry: keeps the config's settings for the requests, opens the event store
 * ([AdRegistry], SQLite through `app.eventlog`), records the start events (install once, version
 * update, launch), follows the app's sessions through its activities, asks AppsFlyer for the
 * install attribution and schedules the first upload.
 */
class SdkInitializer private constructor() : Application.ActivityLifecycleCallbacks {

    var config: TelemetryConfig? = null
        private set

    private var application: Application? = null
    private var startedActivities = 0
    private var sessionStart = 0L

    fun init(context: Context, config: TelemetryConfig) {
        val appContext = AppInfo.getApplicationContext(context)
        this.config = config
        PrefsStore.init(appContext)

        // Settings of every request (the request builder reads them from here or the store).
        PrefsStore.putInt(KEY_APP_ID, config.appId)
        PrefsStore.putString(KEY_APP_KEY, config.appKey)
        PrefsStore.putString(KEY_CHANNEL, config.appChannel)
        PrefsStore.putString(KEY_APP_LANGUAGE, config.language)
        val reporter = AdStatsReporter.instance
        reporter.appId = config.appId
        reporter.appKey = config.appKey
        reporter.channel = config.appChannel
        reporter.appLanguage = config.language

        AdIdProvider.INSTANCE.fetch(appContext, null)

        val registry = AdRegistry.instance
        registry.init(appContext)
        registry.payloadProvider = config.payloadProvider
        registry.track(RegisterEvent(appContext))
        val versionCode = AppInfo.getVersionCode(appContext)
        val storedVersion = PrefsStore.getInt(KEY_VERSION_CODE, 0)
        if (storedVersion != versionCode) {
            if (storedVersion != 0) {
                registry.track(UpdateVersionEvent())
            }
            PrefsStore.putInt(KEY_VERSION_CODE, versionCode)
        }
        registry.track(LaunchEvent())

        if (appContext is Application && application !== appContext) {
            application?.unregisterActivityLifecycleCallbacks(this)
            appContext.registerActivityLifecycleCallbacks(this)
            application = appContext
            startedActivities = 0
        }

        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.init(config.appKey, AppsFlyerCache.eventHandler, appContext)
        appsFlyer.start(appContext)

        registry.request(AdRegistry.DEFAULT_DELAY_MS, AdRegistry.REASON_START, -1)
    }

    private fun isTracked(activity: Activity): Boolean =
        config?.activityNames?.contains(activity.javaClass.name) != true

    /** The first tracked activity started: a session begins and counts as an interaction. */
    override fun onActivityStarted(activity: Activity) {
        if (!isTracked(activity)) return
        startedActivities++
        if (startedActivities == 1) {
            sessionStart = Clock.now()
            SessionPayload.lastSessionStart = sessionStart
            AdRegistry.instance.track(InteractLaunchEvent())
        }
    }

    /** The last tracked activity stopped: the session ends and is recorded. */
    override fun onActivityStopped(activity: Activity) {
        if (!isTracked(activity) || startedActivities == 0) return
        startedActivities--
        if (startedActivities == 0) {
            val end = Clock.now()
            SessionPayload.lastSessionEnd = end
            val index = PrefsStore.getInt(KEY_SESSION_INDEX, 0) + 1
            PrefsStore.putInt(KEY_SESSION_INDEX, index)
            val payload = SessionPayload.buildSessionPayload(index, sessionStart, sessionStart, end, end)
            EventBase.addCommonFields(payload, end)
            AdRegistry.instance.send(payload, null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /** The install record, sent once: its eid marks a waiting row, a flag a delivered one. */
    private class RegisterEvent(private val context: Context) : InstallEvent() {
        override fun getEventId(): String = EID_REGISTER

        override fun getEventVersion(): Int = 990

        override fun shouldSend(): Boolean =
            !PrefsStore.getBoolean(KEY_REGISTERED) && !EventStore.get(context).isRegistered

        override fun buildPayload(context: Context): JsonElement = buildInstallPayload(context)

        override fun onSent(success: Boolean) {
            if (success) PrefsStore.putBoolean(KEY_REGISTERED, true)
        }
    }

    companion object {
        const val KEY_APP_ID = "key_app_id"
        const val KEY_APP_KEY = "key_app_key"
        const val KEY_CHANNEL = "key_channel"
        const val KEY_APP_LANGUAGE = "key_app_language"
        const val KEY_VERSION_CODE = "key_version_code"
        const val KEY_REGISTERED = "key_registered"
        const val KEY_SESSION_INDEX = "key_session_index"
        const val EID_REGISTER = "eid_register"

        @JvmStatic
        val instance: SdkInitializer = SdkInitializer()
    }
}
