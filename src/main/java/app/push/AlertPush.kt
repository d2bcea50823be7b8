package app.push

import app.alert.AlertKind
import app.alert.AlertRequest
import app.alert.AlertSender
import app.alert.AlertSession
import app.ads2.ClickActionHandler
import app.concurrent.StringDecoder
import app.notification.ActivityIntent
import app.notification.AlertNotification
import app.notification.RemoteViewBuilder
import app.notification.ShortcutNotification
import app.prefs.LocalStore
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.main.HomeActivity

class AlertPush(
    subscription: AlertKind
) : AlertSender(subscription) {

    override suspend fun fetchRequest(location: Place?, forecast: ForecastResponse?, force: Boolean): AlertRequest? {
        return buildDefaultRequest(force)
    }

    override fun buildNotification(alert: AlertRequest, view: AlertSession): Any {
        return if (useRemoteViews) {
            val goToRadar = ClickActionHandler(2)
            val smallRemote = RemoteViewBuilder(layout = com.seldetix.noaa.R.layout.notification_tap, goToRadar)
            val bigRemote = RemoteViewBuilder(layout = com.seldetix.noaa.R.layout.notification_preview, PressureClickListener(0))

            AlertNotification(
                channelId = alert.channelId,
                smallRemote = smallRemote,
                bigRemote = bigRemote,
                intent = ActivityIntent(alert.priority, HomeActivity.Launcher.buildIntent(kind.key, alert.silent)),
                config = getIfUnlocked()
            ).build()
        } else {
            ShortcutNotification(
                tag = kind,
                channelId = alert.channelId,
                title = MyApplication.appContext.getString(2131951643),
                content = MyApplication.appContext.getString(2131952414),
                icon = 2131231943,
                intent = ActivityIntent(alert.priority, HomeActivity.Launcher.buildIntent(kind.key, alert.silent)),
                config = getIfUnlocked()
            ).build()
        }
    }

    override fun canSend(alert: Boolean): Boolean? {
        LocalStore.store
        val k = StringDecoder.decode("", "")

        val cache = LocalStore.store.getLong(k, 0L)
        if (cache > 0L) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            kind.toString()
            StringDecoder.decode("", "")
            return false
        }
        return true
    }
}
