/*
 * Keeps an ongoing notification alive from a long-running service. onCreate tries to go foreground
 * and registers a receiver for BROADCAST_ACTION, and each broadcast from Scheduler.sendRefresh
 * calls GoingOnPush.refresh. onStartCommand shows the foreground notification and, on
 * START_ACTION, posts one PendingTask after 15 seconds on a shared main-looper handler; onDestroy
 * removes it. Scheduler checks the push settings and notification permission before starting the
 * service. Depending on a stored day stamp and flag, it either posts an ActionRunnable or binds
 * the service.
 */
package com.seldetix.noaa.core.daily

import app.billing.ActionRunnable
import activity.ActivityUtils
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.seldetix.noaa.MyApplication
import compat.ReceiverCompat
import compat.ServiceLauncher
import app.push.GoingOnPush
import pending.PendingTask
import app.prefs.LocalStore
import app.alert.PushCenter
import app.alert.SettingValue
import app.concurrent.StringDecoder
import app.util3.DateUtils2
import app.util3.MmkvStorage

class DailyService : Service() {

    /**
     * This records whether startForegroundIfAllowed succeeded, so onStartCommand retries only
     * while it is false.
     */
    private var isForeground = false
    /**
     * Non-null while a delayed task is posted, which keeps at most one in flight; onDestroy clears
     * it.
     */
    private var pendingTask: PendingTask? = null
    /**
     * True only when onCreate got past the isAllowed check. Calling unregisterReceiver on a
     * receiver that was never registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Exceptions are swallowed so a failed refresh cannot crash the service from inside a
            // broadcast.
            try {
                GoingOnPush.refresh(this@DailyService)
            } catch (e: Throwable) {
                // refresh failures are ignored
            }
        }
    }

    /**
     * The attempt is made only on API 26 and above, excluding 27 (O_MR1). The result is true when
     * ServiceLauncher.start returns without throwing; other versions return false without trying.
     */
    fun startForegroundIfAllowed(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O 
            && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1
        ) {
            return try {
                ServiceLauncher.start(this, Intent(this.applicationContext, DailyService::class.java))
                true
            } catch (e: Throwable) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                false
            }
        }
        return false
    }

    /**
     * The Binder has no methods; binding from Scheduler only serves to create the service through
     * BIND_AUTO_CREATE.
     */
    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onCreate() {
        super.onCreate()
        // This is set before the permission check, so Scheduler will not start the service again
        // while this instance lives, even when it returns early.
        isRunning = true
        if (!ActivityUtils.isAllowed(this)) return
        isForeground = startForegroundIfAllowed()
        val i = IntentFilter(DailyService.BROADCAST_ACTION)
        // On API 34 and above, a context-registered receiver must declare whether it is exported,
        // so registration goes through ReceiverCompat there.
        if (Build.VERSION.SDK_INT >= 34) {
            ReceiverCompat.register(this, this.receiver, i)
        } else {
            this.registerReceiver(this.receiver, i)
        }
        receiverRegistered = true
    }

    override fun onDestroy() {
        super.onDestroy()
        isForeground = false
        if (receiverRegistered) unregisterReceiver(this.receiver)
        isRunning = false
        // The pending callback is removed so the delayed task cannot run after the service is
        // gone.
        this.pendingTask?.let { handler.value.removeCallbacks(it) }
        pendingTask= null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!this.isForeground && this.startForegroundIfAllowed()) {
            this.isForeground = true
        }
        try {
            GoingOnPush.showForeground(this)
        } catch (tr: Throwable) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }

        val action = intent?.action
        // The null check stops repeated START_ACTION commands from posting duplicate delayed
        // tasks.
        if (action == START_ACTION && pendingTask == null) {
            pendingTask = PendingTask(1)
            pendingTask?.let {
                handler.value.postDelayed(it, 15000L)
            }
        }
        // 1 is START_STICKY, so the system recreates the service after killing it, possibly with a
        // null intent.
        return 1
    }


    companion object {
        @Volatile
        var isRunning: Boolean = false

        val START_ACTION: String = StringDecoder.decode("", "")

        /**
         * A single main-looper handler is shared by the service and Scheduler, and it is created
         * on first use.
         */
        private val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

        val BROADCAST_ACTION: String = StringDecoder.decode("", "")

        fun start(context: Context) = Scheduler.startSafely(context)
    }

    object Scheduler {
        fun startSafely(context: Context) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            // Nothing starts when the alarm is off or the DAILY channel is disabled.
            if (!PushCenter.isAlarmOn() || !PushCenter.isChannelEnabled(SettingValue.DAILY)) return
            // From API 33 it proceeds without checking; below that, it proceeds only when
            // notifications can be posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || PushCenter.canPostNotifications()
            ) {
            } else {
                return
            }
            // An instance that is already running is not started again.
            if (!isRunning) {
                try {
                    val intent = Intent(context, DailyService::class.java)
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        var isBind = false
                        // This is true when the stored timestamp falls on today; with the default
                        // of 0 it is false.
                        val last = DateUtils2.isSameDay(
                            LocalStore.store.getLong(StringDecoder.decode("", ""), 0),
                            System.currentTimeMillis()
                        )
                        if (last){
                            isBind = MmkvStorage.readBoolean(LocalStore.store, StringDecoder.decode("", ""), false)
                        }
                        // If the stamp is not today, or it is today and the stored flag is true,
                        // the ActionRunnable is posted. If it is today and the flag is false, the
                        // service is bound instead.
                        if (!last||isBind){
                            handler.value.post(ActionRunnable(10, context, intent))
                        }else{
                            // The callbacks are empty; the bind alone creates the service and
                            // keeps it while bound.
                            val serviceConnection = object : ServiceConnection{
                                override fun onServiceDisconnected(name: ComponentName) {

                                }
                                override fun onServiceConnected(
                                    name: ComponentName,
                                    service: IBinder?
                                ) {
                                }
                            }
                            StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                        }
                    }else{
                        // Below API 26 a plain startService is used, with no foreground start.
                        context.startService(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun sendRefresh() {
            // This has an effect only while a DailyService instance has its receiver registered.
            MyApplication.appContext.sendBroadcast(Intent(DailyService.BROADCAST_ACTION))
        }
    }
}
