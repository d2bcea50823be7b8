/*
 * Builds and posts the always-shown weather notification that a foreground service keeps up.
 * Callers go through refresh, postNotify or postNotifySuspend, which load the active city and its
 * forecast and pass them to postIfAllowed. That gate checks app, alarm, channel and system
 * permission state and a one-hour throttle before handing the data to PushCenter.reportStatus. On
 * the instance side, fetchRequest flattens the city, forecast and alert count into a string map,
 * and buildNotification reads that map back to fill the remote views, falling back to a plain
 * notification when the data marker is absent. showForeground and stopForegroundService start and
 * end the service's foreground state.
 */
package app.push

import app.concurrent.StringDecoder
import app.weather.ForecastResponse
import app.weather.Place
import app.alert.AlertRequest
import app.alert.AlertSender
import app.alert.ChatTarget
import app.alert.NotificationHelper
import app.alert.PushCenter
import app.alert.SettingValue
import app.notification.ActivityIntent
import app.notification.AlertNotification
import app.notification.BroadcastIntent
import app.notification.RemoteViewBuilder
import app.repository.CityRepository
import app.repository.DaylightRepository
import app.repository.WeatherRepository
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.core.daily.DailyService
import com.seldetix.noaa.ui.main.HomeActivity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 常駐通知（前景サービス用）
 * - 常時表示の通知を構築・表示する
 * - 通知設定・チャンネル・システム権限などの条件を満たす場合のみ表示する
 */
class GoingOnPush(target: ChatTarget) : AlertSender(target) {

    companion object {
        /**
         * Epoch milliseconds of the last post, used by the one-hour throttle in postIfAllowed; at
         * its initial 0, now minus 0 is far above an hour, so the throttle passes.
         */
        @JvmField
        var lastPostTime: Long = 0L

        /**
         * Runs its checks in order and returns at the first one that fails, so nothing reaches
         * PushCenter unless all of them pass. It stops when MyApplication.isReady is true, when
         * the alarm or the GOING_ON channel setting is off, when the system has notifications
         * disabled for the app, or when posting is not permitted.
         */
        suspend fun postIfAllowed(
            allowDuringSilence: Boolean,
            city: Place?,
            forecast: ForecastResponse?,
        ) {
            StringDecoder.e("", "")
            if (allowDuringSilence) StringDecoder.e("", "") else StringDecoder.e("", "")
            StringDecoder.e("", "")

            // 状態条件チェック
            if (MyApplication.isReady) {
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                return
            }

            if (!PushCenter.isAlarmOn()) {
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                return
            }

            if (!PushCenter.isChannelEnabled(SettingValue.GOING_ON)) {
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                return
            }

            if (!NotificationHelper.areNotificationsEnabled(MyApplication.appContext)) {
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                return
            }

            if (!PushCenter.canPostNotifications()) {
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                return
            }

            // 前回から1時間未満なら抑制（allowDuringSilence の場合を除く）
            val now = System.currentTimeMillis()
            // With allowDuringSilence false, a post within 3,600,000 ms of lastPostTime is
            // dropped: a last post at 1,000,000 and now at 2,800,000 gives 1,800,000, which is
            // under the limit, so it returns. With allowDuringSilence true this test is skipped.
            if (!allowDuringSilence && now - lastPostTime < 60 * 60 * 1000L) {
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                StringDecoder.e("", "")
                return
            }
            // Stores the caller's flag on PushCenter before reportStatus is called, so it is
            // already set when the report runs.
            PushCenter.enabled = allowDuringSilence
            PushCenter.reportStatus(city, forecast)
        }

        /** The service's refresh broadcast: re-posts the ongoing notification, or with its kind off stops the service and it. */
        fun refresh(service: Service) =
            if (PushCenter.isChannelEnabled(SettingValue.GOING_ON)) postNotify(true) else stopForegroundService(service)

        /**
         * Same as postNotify; unlike the Service overload it does not check the GOING_ON channel
         * first and never stops the service.
         */
        fun refresh(allowDuringSilence: Boolean) = postNotify(allowDuringSilence)

        /**
         * Fire-and-forget: it launches on a new IO scope that no caller holds, so the call returns
         * at once and the work cannot be cancelled from here. With no active city the forecast
         * stays null, and postIfAllowed still runs its checks.
         */
        fun postNotify(allowDuringSilence: Boolean) {
            CoroutineScope(Dispatchers.IO).launch {
                val city = CityRepository.findActiveCity()
                val forecast = city?.let { WeatherRepository.fetchWeather(it) }
                postIfAllowed(allowDuringSilence, city, forecast)
            }
        }

        /**
         * 現在の都市と予報を取得して通知を更新する
         */
        suspend fun postNotifySuspend(allowDuringSilence: Boolean) {
            val city = CityRepository.findActiveCity()
            // Unlike postNotify, this loads the forecast through fetchBundle and runs in the
            // caller's coroutine, so the caller waits for the checks and the report.
            val forecast = city?.let { WeatherRepository.fetchBundle(it) }
            postIfAllowed(allowDuringSilence, city, forecast)
        }

        /**
         * Promotes the service to the foreground with a placeholder notification that carries no
         * weather data, using the GOING_ON config's channel id, notification id and request code.
         */
        fun showForeground(service: DailyService) {
            val target = ChatTarget.GOING_ON
            val config = target.config
            val channelId = config.channelId

            // Channels exist only from Android O on; below that, channel is null and the
            // notification is built with the channel id alone. The channel is made quiet, with no
            // badge, lights, vibration or sound, and its content is fully visible on the lock
            // screen.
            val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,
                    StringDecoder.e("", ""),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.setShowBadge(false)
                channel.enableLights(false)
                channel.enableVibration(false)
                channel.setSound(null, null)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel
            } else null

            if (channel != null) {
                NotificationHelper.notificationManager.createNotificationChannel(channel)
            }

            val notification = AlertNotification(
                channelId,
                RemoteViewBuilder(2131559062) { },
                RemoteViewBuilder(2131559061) { },
                null,
                null,
                ActivityIntent(config.requestCode, HomeActivity.buildIntent(target.id, false)),
                null,
                true,
                null
            ).build()
            StringDecoder.e("", "")
            StringDecoder.e("", "")
            // From Android 14 (UPSIDE_DOWN_CAKE) on, the call passes the data-sync foreground
            // service type; older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                service.startForeground(config.notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                service.startForeground(config.notificationId, notification)
            }
        }

        /**
         * 常駐サービスを停止する
         */
        fun stopForegroundService(service: Service) {
            StringDecoder.e("", "")
            StringDecoder.e("", "")
            // stopForeground(true) removes the foreground notification and stopSelf ends the
            // service. PushCenter.lastStatus is then cleared, and the same notification id is also
            // cancelled on a main-thread scope.
            service.stopForeground(true)
            service.stopSelf()
            PushCenter.lastStatus = null
            MainScope().launch {
                NotificationHelper.cancelNotification(ChatTarget.GOING_ON.config.notificationId)
            }
        }

    }

    /**
     * The data branch runs only when the extras hold the marker value under the marker key. A
     * request built from an empty map, as fetchRequest makes when city is null, has no such entry
     * and takes the plain fallback at the end.
     */
    override suspend fun buildNotification(request: AlertRequest): Notification {
        // 取得済みデータを持つリクエストかどうか
        val hasData = StringDecoder.e("", "") == request.extras[StringDecoder.e("", "")]

        if (hasData) {
            val extras = request.extras
            val cityName = extras[StringDecoder.e("", "")] ?: ""
            val coordinates = extras[StringDecoder.e("", "")] ?: ""
            val isCurrent = StringDecoder.e("", "") == extras[StringDecoder.e("", "")]
            // coordinates is the lat_lon string fetchRequest stores, e.g. 35.6_139.7; when it is
            // missing, an empty string is passed as is.
            val isNight = DaylightRepository.isOutsideWindowNowForKey(coordinates)
            val temperatureUnit = extras[StringDecoder.e("", "")] ?: ""
            val humidity = extras[StringDecoder.e("", "")] ?: ""
            val conditionCode = extras[StringDecoder.e("", "")] ?: ""
            // A number that is missing or cannot be parsed falls back to 0: null gives 0 through
            // the elvis, and text such as 12.5 throws NumberFormatException, which is caught and
            // gives 0. alertCount below follows the same rule.
            val temperature = try {
                extras[StringDecoder.e("", "")]?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
            // The icon depends on the condition code and on day or night; the text falls back to a
            // fixed string when describeCondition returns null.
            val iconRes = WeatherFormatter.conditionIconRes(conditionCode, isNight)
            val conditionText = WeatherFormatter.describeCondition(
                MyApplication.appContext, temperature, conditionCode
            ) ?: StringDecoder.e("", "")
            val temperatureRange = extras[StringDecoder.e("", "")] ?: ""
            val alertCount = try {
                extras[StringDecoder.e("", "")]?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
            val alertTitle = extras[StringDecoder.e("", "")] ?: ""

            // content fills the weather fields in all four views. The count updater adds the alert
            // part to the first pair of views, and the menu updater adds it to the second pair.
            val content = WidgetInfoUpdater(iconRes, conditionText, temperatureRange, isCurrent, cityName, temperatureUnit, humidity)
            val primaryAlerts = WidgetCountUpdater(alertCount, alertTitle, this, request)
            val secondaryAlerts = WidgetMenuUpdater(alertCount, alertTitle, this, request)

            // The last argument depends only on whether any alert was counted: 0 alerts gives 8,
            // and one or more gives 7.
            val contentIntent = HomeActivity.buildIntent(
                target.id, request.silent, if (alertCount == 0) 8 else 7
            )

            // 通知削除時のブロードキャスト
            val deleteIntent = Intent(
                MyApplication.appContext.packageName + StringDecoder.e("", "")
            )
            // The action is the package name plus a suffix, and setPackage keeps delivery inside
            // this app; target.id is attached as an extra.
            deleteIntent.setPackage(MyApplication.appContext.packageName)
            deleteIntent.putExtra(StringDecoder.e("", ""), target.id)

            return AlertNotification(
                request.channelId,
                RemoteViewBuilder(2131559057) { views -> content(views); primaryAlerts(views) },
                RemoteViewBuilder(2131559056) { views -> content(views); primaryAlerts(views) },
                RemoteViewBuilder(2131559058) { views -> content(views); secondaryAlerts(views) },
                RemoteViewBuilder(2131559059) { views -> content(views); secondaryAlerts(views) },
                ActivityIntent(request.priority, contentIntent),
                BroadcastIntent(request.priority, deleteIntent),
                true,
                null
            ).build()
        }

        // Fallback with no data: the same empty views that showForeground uses, but the tap intent
        // takes request.priority as its code and carries request.silent.
        val intent = HomeActivity.buildIntent(target.id, request.silent)
        return AlertNotification(
            request.channelId,
            RemoteViewBuilder(2131559062) { },
            RemoteViewBuilder(2131559061) { },
            null,
            null,
            ActivityIntent(request.priority, intent),
            null,
            true,
            null
        ).build()
    }


    /**
     * Every value is stored as a string, so numbers become text here and are parsed again in
     * buildNotification. With a null city the map stays empty.
     */
    override suspend fun fetchRequest(city: Place?, forecast: ForecastResponse?, isOnNotify: Boolean): AlertRequest {
        val extras = mutableMapOf<String, String>()

        if (city == null) {
            return createRequest(isOnNotify, extras)
        }

        extras[StringDecoder.e("", "")] = StringDecoder.e("", "")
        extras[StringDecoder.e("", "")] = city.nickname
        // Coordinates are joined with an underscore, so lat 35.6 and lon 139.7 give 35.6_139.7;
        // isLocSelect picks one of two flag values.
        extras[StringDecoder.e("", "")] = "${city.lat}_${city.lon}"
        extras[StringDecoder.e("", "")] = if (city.isLocSelect) StringDecoder.e("", "") else StringDecoder.e("", "")

        // 気温処理
        val current = forecast?.current
        val temperature = current?.temp?.value
        val temperatureParts = WeatherUnits.getTemperatureParts(temperature)
        // getTemperatureParts splits one reading into two strings, which are stored under separate
        // keys; a null reading is passed in as well.
        extras[StringDecoder.e("", "")] = temperatureParts.first
        extras[StringDecoder.e("", "")] = temperatureParts.second
        extras[StringDecoder.e("", "")] = current?.code?.value ?: ""
        // toInt truncates, so 64.8 becomes 64. A missing humidity leaves an empty string, which is
        // replaced by a fixed default.
        val humidity = current?.humidity?.value?.toInt()?.toString() ?: ""
        extras[StringDecoder.e("", "")] = humidity.ifEmpty { StringDecoder.e("", "") }

        val daily = forecast?.daily
        var temperatureRange = ""
        if (!daily.isNullOrEmpty()) {
            temperatureRange = try {
                val today = daily[0]
                // Takes the high from the second temperatures entry and the low from the first,
                // and formats the range as high~low. If either value is null, the range stays
                // empty; any exception from the lookup, such as an index past the end, is logged
                // and also yields an empty range.
                val high = today.temperatures?.get(1)?.max?.value
                val low = today.temperatures?.get(0)?.min?.value
                if (high != null && low != null) {
                    "${WeatherUnits.formatTemperatureWithDegree(high)}~${WeatherUnits.formatTemperatureWithDegree(low)}"
                } else {
                    ""
                }
            } catch (e: Exception) {
                Log.w(StringDecoder.e("", ""), StringDecoder.e("", ""), e)
                ""
            }
        }
        extras[StringDecoder.e("", "")] = temperatureRange

        // 警報処理
        val alerts = WeatherRepository.getForecast(city.id, city.lat, city.lon, false)?.forecasts
        // The count is stored only when the list is non-empty, and the title only when there is
        // exactly one alert. Three alerts store "3" with no title; with no alerts,
        // buildNotification finds no count and uses 0.
        if (!alerts.isNullOrEmpty()) {
            extras[StringDecoder.e("", "")] = alerts.size.toString()
            if (alerts.size == 1) {
                extras[StringDecoder.e("", "")] = alerts.firstOrNull()?.title ?: ""
            }
        }

        return createRequest(isOnNotify, extras)
    }
}
