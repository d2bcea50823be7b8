/*
 * Runs app startup as one suspending sequence: it turns on crash reporting, sets a stored flag if
 * it is not yet set, and loads widget and alert data. It then refreshes widgets every minute and
 * once right away, configures and fetches remote config, and starts usage sampling and billing.
 * Finally it waits 15 seconds and hands its continuation to a network-state report.
 */
package app.startup

import app.account.UsageSampler
import app.ads.OptionHandler
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.state.AppState
import com.seldetix.noaa.MyApplication
import app.tasks.RefreshTask
import app.util3.MmkvStorage
import app.alert.AlertStore
import app.widget3.WidgetDataLoader
import app.widget3.WidgetRefresher
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun appStartupJob() {
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    val instance = LocalStore.store
    val id = StringDecoder.decode("", "")
    val localStore = LocalStore.store
    // Writes true only when the stored value, read with false as its default, is not already true.
    if (!MmkvStorage.readBoolean(localStore, id, false)) {
        localStore.putBoolean(StringDecoder.decode("", ""), true)
    }
    val instance2 = WidgetDataLoader.instance
    instance2.load()
    val instance3 = AlertStore
    instance3.load()
    val instance4 = WidgetRefresher
    val factory = WidgetRefresher.scheduler
    val runnable = RefreshTask(1)
    val timeUnit = TimeUnit.MINUTES
    // The first run comes one minute after scheduling, and each later run starts one minute after
    // the previous run ends.
    factory.scheduleWithFixedDelay(runnable, 1L, 1L, timeUnit)
    WidgetRefresher.refreshWidgets(true)
    val instance5 = FirebaseRemoteConfig.getInstance()
    val remoteConfig = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(20L)
        .build()
    instance5.setConfigSettingsAsync(remoteConfig)
    instance5.fetchAndActivate().addOnCompleteListener(OptionHandler(27) as OnCompleteListener<Boolean>)
    UsageSampler.runSampling()
    AppState.connectBilling(MyApplication.appContext)
    delay(15000L)
    // Passes the raw continuation to reportNetworkState, so the job resumes only when that call
    // resumes it or returns a value instead of suspending.
    suspendCoroutineUninterceptedOrReturn<Any?> { AppStartupJob.reportNetworkState(it) }
}
