/*
 * Posts notifications for one ChatTarget and decides whether a post may happen now. Subclasses
 * produce an AlertRequest, which createRequest can derive from the target's record, and build the
 * Notification. sendNotification then registers the channel, silences the notification when asked,
 * reposts it under its id and logs analytics for loud non-primary posts. The companion's
 * shouldNotify gates sending through ordered checks: global suppression, the channel switch,
 * canSend, the enabled flag for silent runs, a minute-of-day window, a minimum interval and a
 * daily count. It reads overrides from AlertStore and send history from LocalStore, calling
 * AlertStore.load() before each cache read.
 */
package app.alert

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.app.NotificationChannel
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.DateUtils2
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.MyApplication
import inform.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * The target is fixed per instance; subscription below is only an alias for it.
 */
abstract class AlertSender(val target: ChatTarget) {

    val subscription: ChatTarget get() = target

    var headsUp = false

    var running = false

    /** Draw the notification with the app's own layouts; false: a plain one ([app.notification.ShortcutNotification]). */
    var useCustomViews = true

    val active: Boolean = true

    abstract suspend fun fetchRequest(
        place: Place?,
        forecast: ForecastResponse?,
        silent: Boolean,
    ): AlertRequest?

    abstract suspend fun buildNotification(
        request: AlertRequest,
    ): Notification

    /** Override to block sending. */
    open suspend fun canSend(silent: Boolean): Boolean = true

    /** Whether this sender may post now: its channel switch, time window, interval and daily cap ([shouldNotify]). */
    open suspend fun checkCondition(silent: Boolean): Boolean = shouldNotify(this, silent)

    /**
     * The request code is the record priority plus externalReading, so different offsets give
     * distinct PendingIntents. The same code with an equal Intent reuses one, and
     * FLAG_UPDATE_CURRENT replaces its extras.
     */
    fun createPendingIntent(externalReading: Int, intent: Intent): PendingIntent = PendingIntent.getActivity(
        MyApplication.appContext,
        subscription.record.priority + externalReading,
        intent,
        PendingIntentFlags.immutableFlag or
                PendingIntent.FLAG_UPDATE_CURRENT,
    )

    /**
     * idOffset shifts notificationId, priority and visibility alike. For example, record
     * notificationId 100 with idOffset 2 gives 102, so one sender can post several notifications
     * that do not replace each other.
     */
    fun createRequest(silent: Boolean, data: Map<String, String> = emptyMap(), idOffset: Int = 0): AlertRequest =
        AlertRequest(
            target = this.target,
            channelId = subscription.record.channelId,
            notificationId = subscription.record.notificationId + idOffset,
            priority = subscription.record.priority + idOffset,
            visibility = subscription.record.visibility + idOffset,
            silent = silent,
            extras = data,
        )

    suspend fun sendNotification(request: AlertRequest, silent: Boolean) {
        // Loud sends for any target other than PRIMARY get high importance; primary or silent
        // sends get default.
        val legacy = ChatTarget.PRIMARY != request.target && !silent
        val importance = if (legacy) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
        // Channels exist only on API 26 and up; below that, channel is null and nothing is
        // registered.
        val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(request.channelId, StringDecoder.e("", ""), importance)
        } else null
        if (channel != null) {
            NotificationHelper.notificationManager.createNotificationChannel(channel)
        }

        val notification = buildNotification(request)
        // Silent sends drop the full-screen intent on every API level.
        if (silent) {
            notification.fullScreenIntent = null
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below API26 channels are not used, so per-notification silencing is needed
                notification.sound = null
                notification.vibrate = longArrayOf(0)
                notification.priority = Notification.PRIORITY_LOW
            }
        }
        val id = request.notificationId
        // Cancels any notification with this id before posting it again on the main thread.
        NotificationHelper.cancelNotification(id)
        withContext(Dispatchers.Main) { NotificationHelper.notificationManager.notify(id, notification) }

        // Analytics run only for loud non-primary sends, the same case that got high importance
        // above.
        if (!silent && ChatTarget.PRIMARY != request.target) {
            val key = request.target.key
            StringDecoder.contains("", key, false)
            StringDecoder.e("", "")
            Analytics.logEvent(
                StringDecoder.e("", ""),
                Pair(
                    StringDecoder.e("", ""),
                    if (request.silent) StringDecoder.e("", "") else StringDecoder.e("", ""),
                ),
                Pair(
                    StringDecoder.e("", ""),
                    key,
                ),
                Pair(
                    StringDecoder.e("", ""),
                    StringDecoder.e("", ""),
                ),
            )
            Analytics.report(StringDecoder.e("", ""), null)
        }
    }

    companion object {

        fun defaultAction(): UnlockedState? = getIfUnlocked()

        /**
         * Returns an UnlockedState only if the lowercased first StringDecoder.e result differs
         * from the second and the keyguard is not locked; otherwise it returns null.
         */
        fun getIfUnlocked(): UnlockedState? {
            val value = StringDecoder.e("", "")
            if (value.lowercase() != StringDecoder.e("", "")) {
                val keyguard = MyApplication.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (!keyguard.isKeyguardLocked) {
                    return UnlockedState()
                }
            }
            return null
        }

        suspend fun shouldNotify(
            sender: AlertSender,
            silent: Boolean,
        ): Boolean {
            val subscription = sender.subscription
            // Global suppression returns true before every other check, so the channel switch,
            // schedule, interval and daily cap are all bypassed.
            if (PushCenter.isSuppressed) return true
            if (!PushCenter.isChannelEnabled(subscription.channel)) {
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                return false
            }
            // The subclass veto through canSend is consulted only after the channel switch passes.
            if (!sender.canSend(silent)) return false

            val type = "[" + (if (silent) StringDecoder.e("", "") else StringDecoder.e("", "")) + "]"

            // The enabled flag is checked only for silent runs; loud sends ignore it.
            if (silent) {
                if (!subscription.enabled) {
                    StringDecoder.e("", "")
                    StringDecoder.e("", "")
                    StringDecoder.e("", "")
                    return false
                }
            }

            // Notification schedule check (stored override first, then the subscription's defaults)
            val subId = subscription.id
            AlertStore.load()
            var scheduleStart: Int? = AlertStore.cache[subId]?.startMinute
            AlertStore.load()
            var scheduleEnd: Int? = AlertStore.cache[subId]?.endMinute
            // The stored window is used only when both ends are stored. If either is missing, both
            // fall back to the subscription's defaults, which may themselves be null.
            if (scheduleStart == null || scheduleEnd == null) {
                scheduleStart = subscription.defaultStart
                scheduleEnd = subscription.defaultEnd
            }
            if (scheduleStart != null || scheduleEnd != null) {
                // The clock is checked only for a partial window: a missing end, a start after
                // midnight or an end before 1440 minutes. A full 0 to 1440 pair skips the check.
                if (scheduleStart == null || scheduleEnd == null || scheduleStart > 0 || scheduleEnd < 24 * 60) {
                    val cal = Calendar.getInstance()
                    val nowMinutes = (cal[Calendar.HOUR_OF_DAY] * 60) + cal[Calendar.MINUTE]
                    // Bounds are inclusive minutes since midnight, and a null bound is open. With
                    // start 480 and end 1320, 23:00 gives 1380, which is above 1320, so the send
                    // is refused.
                    val inWindow = if (scheduleStart != null && nowMinutes < scheduleStart) {
                        false
                    } else if (scheduleEnd != null && nowMinutes > scheduleEnd) {
                        false
                    } else {
                        true
                    }
                    if (!inWindow) {
                        StringDecoder.e("", "")
                        StringDecoder.e("", "")
                        StringDecoder.e("", "")
                        StringDecoder.e("", "")
                        StringDecoder.e("", "")
                        return false
                    }
                }
            }

            StringDecoder.e("", "")
            StringDecoder.e("", "")
            StringDecoder.e("", "")
            StringDecoder.e("", "")
            StringDecoder.e("", "")

            // Interval check (stored override replaces the subscription's interval)
            val sendId = subscription.id
            var sendInterval = subscription.interval
            // A stored dayStart replaces the interval only when the subscription defines one, so a
            // null interval stays null.
            if (sendInterval != null) {
                AlertStore.load()
                val dayOverride = AlertStore.cache[sendId]?.dayStart
                if (dayOverride != null) sendInterval = dayOverride
            }
            val sendKey = subscription.key
            var lastSend: Long? = null
            if (sendInterval != null) {
                // Converts minutes to milliseconds, so 30 becomes 1,800,000.
                sendInterval *= 60 * 1000
                lastSend = LocalStore.getLongByName(sendKey, silent)
                val elapsed = System.currentTimeMillis() - lastSend!!
                // Refuses when the last send was at least 1 ms and less than the interval ago. For
                // example, 10 minutes (600,000 ms) against 1,800,000 blocks the send. Zero or
                // negative elapsed time passes.
                if (elapsed >= 1 && elapsed < sendInterval) {
                    StringDecoder.e("", "")
                    StringDecoder.e("", "")
                    StringDecoder.e("", "")
                    StringDecoder.e("", "")
                    return false
                }
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                StringDecoder.e("", "")
            } else {
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                StringDecoder.e("", "")
            }

            // Daily limit check (stored override replaces the subscription's limit)
            var dayLimit = if (!silent) subscription.dayLimit else subscription.nightLimit
            if (dayLimit != null) {
                AlertStore.load()
                val limitOverride = AlertStore.cache[sendId]?.dayEnd
                if (limitOverride != null) dayLimit = limitOverride
                // Reuses the timestamp read during the interval check and reads it here only when
                // no interval applied.
                if (sendInterval == null) lastSend = LocalStore.getLongByName(sendKey, silent)
                lastSend?.let {
                    StringDecoder.e("", "")
                    StringDecoder.e("", "")
                    StringDecoder.e("", "")
                    var numDaily = LocalStore.getIntByNameFlag(sendKey, silent)
                    if (numDaily != 0) {
                        // A nonzero counter from an earlier day is reset to 0 in storage before
                        // the comparison.
                        if (!DateUtils2.isSameDay(System.currentTimeMillis(), lastSend!!)) {
                            StringDecoder.e("", "")
                            StringDecoder.e("", "")
                            LocalStore.storeIntByNameFlag(0, sendKey, silent)
                            numDaily = 0
                        }
                    }
                    // A nonzero count paired with a zero last-send timestamp is also reset.
                    if (numDaily != 0 && lastSend == 0L) {
                        StringDecoder.e("", "")
                        StringDecoder.e("", "")
                        LocalStore.storeIntByNameFlag(0, sendKey, silent)
                        numDaily = 0
                    }
                    // Passes while the count is below the limit: with a limit of 3, counts 0 to 2
                    // pass and 3 refuses. This method only reads and resets the counter and never
                    // increments it.
                    if (numDaily < dayLimit) {
                        StringDecoder.e("", "")
                        StringDecoder.e("", "")
                    } else {
                        StringDecoder.e("", "")
                        StringDecoder.e("", "")
                        return false
                    }
                }
            } else {
                // Without a daily limit, only a log line is written and the send is allowed.
                Log.i(
                    StringDecoder.e("", ""),
                    StringDecoder.e("", "") + sendKey + "]" + type + StringDecoder.e("", ""),
                )
            }
            return true
        }
    }
}
