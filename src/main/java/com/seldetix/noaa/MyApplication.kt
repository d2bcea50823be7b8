/*
 * Sets up the application process at startup, and most of the work is done only in the main
 * process. attachBaseContext, onCreate and onConfigurationChanged keep the shared companion field
 * appContext up to date, switching it to a locale-wrapped context whenever wrapping succeeds.
 * onCreate installs the crash handler and storage, keeps launch counters keyed on a build code,
 * and renames cached files. It then configures and starts telemetry, ads, refresh headers, a
 * broadcast receiver, messaging and a background startup job. Keys, identifiers and actions all
 * come from StringDecoder at runtime.
 */
package com.seldetix.noaa

import util.HashUtil

import app.concurrent.GeneralHelpers
import app.concurrent.StringDecoder

import app.util3.LocaleHelper
import app.util3.MmkvStorage

import app.prefs.LocalStore

import activity.ProcessHelper

import app.advert.DelayedAdContinuation

import app.startup.AppStartupJob
import app.startup.LaunchActivityCallback
import app.startup.ResultHandler
import app.startup.ViewActionHandler

import payload.PayloadProvider

import app.billing.ListenerAdapter

import telemetry.AppsFlyerCache
import telemetry.SdkInitializer
import telemetry.TelemetryConfig

import advert.gather.GatherManager

import crashreport.CrashlyticsHandler

import lifecycle.ActivityTracker
import lifecycle.AppFlags

import helpers.IntentHelper
import helpers.ContextHelper

import bindings.BindingMessages

import events.EventHandler

import store.PrefsStore

import reflect.Reflection

import compat.ReceiverCompat


import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build

import com.assurance.ASSURANCE
import com.google.firebase.messaging.FirebaseMessaging
import com.seldetix.noaa.core.daily.DailyService
import com.seldetix.noaa.core.daily.DailyWorker
import com.seldetix.noaa.ui.set.Settings2Activity
import com.seldetix.noaa.ui.set.SettingsActivity
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV

import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MyApplication : Application(), androidx.work.Configuration.Provider {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        // A null base leaves appContext unset; a failure inside Reflection is swallowed so the
        // context is still stored.
        if (base != null) {
            try {
                Reflection.attachBaseContext(base)
            } catch (e: Exception) {
            }
            // 更新全局管理的上下文
            appContext = base
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT

        // If wrapping returns null, appContext keeps its previous value.
        val context = LocaleHelper.wrapContext(this, LocaleHelper.resolveLanguage(LocalStore.store.getString(StringDecoder.decode("", ""))))
        if (context != null) {
            appContext = context
        }
    }

    override fun onCreate() {
        super.onCreate()
        // 設置全局的App Context
        appContext = applicationContext

        // Secondary processes stop here with only appContext set.
        if (!ProcessHelper.isMainProcess(this)) return

        val thisApp = this@MyApplication

        // First install the crash handler (wrap existing)
        val existingHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The check keeps a second onCreate from wrapping the handler twice; the existing handler,
        // possibly null, is passed in.
        if (existingHandler !is CrashlyticsHandler) {
            Thread.setDefaultUncaughtExceptionHandler(
                CrashlyticsHandler(existingHandler)
            )
        }
        ASSURANCE.SZ(this)
        MMKV.initialize(this)
        // Captured before the locale wrapping below, so ContextHelper gets the plain application
        // context.
        val context = appContext
        IntentHelper.factory = BindingMessages(1)
        ContextHelper.init(context)

        // Start the daily service
        DailyService.Scheduler.startSafely(this)
        DailyWorker.schedule(this)

        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val localizedContext = LocaleHelper.wrapContext(this, LocaleHelper.resolveLanguage(LocalStore.store.getString(StringDecoder.decode("", ""))))
        if (localizedContext != null) {
            appContext = localizedContext
        }

        val flagKey = StringDecoder.decode("", "")
        // Read with a default of true and written back through LocalStore.
        val flag = MmkvStorage.readBoolean(LocalStore.store, flagKey, true)
        LocalStore.store.putBoolean(StringDecoder.decode("", ""), flag)

        registerActivityLifecycleCallbacks(ActivityTracker())
        // The list is filled by the companion init block before this runs.
        AppFlags.activities = settingsActivityNames.toTypedArray()
        AppFlags.activityListener = LaunchActivityCallback()
        AppFlags.stateListener = ViewActionHandler(0)

        val cacheBuildVersionCode = 10010312


        val _preFlagKey = StringDecoder.decode("", "")
        val _preFlag = LocalStore.store.getInt(_preFlagKey, -1)

        // The stored int is rewritten whenever it differs from the constant, so this block runs
        // once after each change of that constant. A missing key reads as -1 and takes the first
        // branch, and any other differing value increments a counter instead.
        if (cacheBuildVersionCode != _preFlag
        ) {
            LocalStore.store.putInt(StringDecoder.decode("", ""), cacheBuildVersionCode)
            if (_preFlag == -1) {
                // Either failure yields 0.
                val firstInstallTime = try {
                    try {
                        packageManager.getPackageInfo(packageName, 0).firstInstallTime
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0L
                    }
                } catch (e: Throwable) {
                    0L
                }
                var lastUpdateTime = ProcessHelper.cachedUpdateTime
                // A cached time of 0 or less means it is fetched from the package manager and
                // cached for later calls.
                if (lastUpdateTime <= 0) {
                    lastUpdateTime = 0L
                    try {
                        val i = packageManager
                        val p = packageName
                        val info2 = i.getPackageInfo(p, 0)
                        lastUpdateTime = info2.lastUpdateTime
                        ProcessHelper.cachedUpdateTime = lastUpdateTime
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // For example, installed at 1000 and updated at 2000, this stores 1; equal times
                // store 0.
                val isUpdate = lastUpdateTime > firstInstallTime
                val isFirstOpen = if (isUpdate) 1 else 0

                LocalStore.store.putInt(StringDecoder.decode("", ""), isFirstOpen)
            } else {
                val openCount = LocalStore.store.getInt(StringDecoder.decode("", ""), 0)
                LocalStore.store.putInt(StringDecoder.decode("", ""), openCount + 1)
            }
        }

        // Passed later to the ListenerAdapter given to AppsFlyerCache.
        val filter = ResultHandler(0)

        // Rename the files in the cache directory whose names start with the marker
        val _chBase = filesDir.absolutePath + StringDecoder.decode("", "")
        val _chFile = File(_chBase, StringDecoder.decode("", ""))
        // Renaming happens only when the marker file exists and the target directory lists at
        // least one entry. listFiles returns null on an I/O error or when the path is not a
        // directory.
        if (_chFile.exists()) {
            val _buDir = File(filesDir.absolutePath, StringDecoder.decode("", ""))
            if (_buDir.exists() && _buDir.isDirectory) {
                val files = _buDir.listFiles()
                if (files != null && files.size != 0) {
                    for (i in files.indices) {
                        val cacheBuFileName = files[i].name
                        if (cacheBuFileName.startsWith(StringDecoder.decode("", ""), false)) {
                            // replace removes every occurrence of the prefix text, not only the
                            // leading one, before the new prefix is added.
                            val destFile = files[i].name.replace(StringDecoder.decode("", ""), "")
                            files[i].renameTo(File(_buDir, StringDecoder.decode("", "") + destFile))
                        }
                    }
                }
            }
        }

        PrefsStore.init(applicationContext)
        val config = TelemetryConfig.defaultConfig
        // Text that is not an integer gives appId 0.
        config.appId = StringDecoder.decode("", "").toIntOrNull() ?: 0
        config.appKey = StringDecoder.decode("", "")
        config.appChannel = StringDecoder.decode("", "")
        config.appVersion = StringDecoder.decode("", "")
        config.language = LocaleHelper.storedLanguage
        config.appSource = StringDecoder.decode("", "")
        val activityNames = config.activityNames
        // Clearing first keeps the list free of duplicates if this setup runs again on the same
        // default config.
        activityNames.clear()
        activityNames.addAll(settingsActivityNames)
        config.payloadProvider = PayloadProvider()
        AppsFlyerCache.resultListener = ListenerAdapter(filter, 13)
        AppsFlyerCache.eventHandler = EventHandler()

        val appCtx: Context? = applicationContext
        // Any exception from init, including the explicit one for a null context, is printed and
        // startup goes on.
        try {
            if (appCtx != null) {
                SdkInitializer.instance.init(appCtx, config)
            } else {
                throw NullPointerException("Context or SAConfigOptions can not be null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        GatherManager.getInstance().register(StringDecoder.decode("", ""), thisApp)
        // MainScope runs the job on the main thread.
        MainScope().launch(block = DelayedAdContinuation(2, null) as suspend CoroutineScope.() -> Unit)

        // Applies to every SmartRefreshLayout created after this call that has no header of its
        // own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context).setPrimaryColorId(R.color.refresh_bg)
                .setAccentColorId(R.color.white)
        }

        val receiver = AppStateReceiver()
        val intentFilter = IntentFilter().apply {
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))
        }
        // From API level 34 the platform requires context-registered receivers to declare whether
        // they are exported, so registration goes through ReceiverCompat there.
        if (Build.VERSION.SDK_INT >= 34) ReceiverCompat.register(this, receiver, intentFilter)
        else registerReceiver(receiver, intentFilter)

        StringDecoder.decode("", "")

        FirebaseMessaging.getInstance().token.addOnCompleteListener(HashUtil(22))

        // Runs on the IO dispatcher, so it does not block onCreate.
        CoroutineScope(Dispatchers.IO).launch(block = AppStartupJob(2, null) as suspend CoroutineScope.() -> Unit)

    }

    /** WorkManager starts with the default configuration the first time the app asks for it (its manifest initializer is not here). */
    override fun getWorkManagerConfiguration(): androidx.work.Configuration = androidx.work.Configuration.Builder().build()

    companion object {
        // Starts as true until onCreate or a configuration change reads the real orientation.
        var isPortrait = true

        var startTimestamp: Long = 0
        @JvmStatic
        lateinit var appContext: Context
        var isReady: Boolean = false
        val settingsActivityNames = ArrayList<String>()

        // Filled once when the companion is first initialized, so AppFlags and the telemetry
        // config get the two settings screen class names.
        init {
            settingsActivityNames.add(SettingsActivity::class.java.getName())
            settingsActivityNames.add(Settings2Activity::class.java.getName())
        }
    }
}
