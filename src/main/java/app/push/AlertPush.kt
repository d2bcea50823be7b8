/*
 * Builds a fixed alert notification for the subscribed target and gates sending on a stored
 * number. fetchRequest passes only the force flag to createRequest. buildNotification picks a
 * custom-layout or plain notification by useCustomViews, and both open the home screen for this
 * target with the request's priority and silent flag.
 */
package app.push

import app.alert.ChatTarget
import app.alert.AlertRequest
import app.alert.AlertSender
import android.app.Notification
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
    subscription: ChatTarget
) : AlertSender(subscription) {

    /**
     * Location and forecast are ignored, so in this override the request depends only on force.
     */
    override suspend fun fetchRequest(location: Place?, forecast: ForecastResponse?, force: Boolean): AlertRequest? {
        return createRequest(force)
    }

    override suspend fun buildNotification(alert: AlertRequest): Notification {
        return if (useCustomViews) {
            // The small layout's callback hands its views to the click handler, while the big
            // layout's callback is empty and sets no values.
            val goToRadar = ClickActionHandler(2)
            val smallRemote = RemoteViewBuilder(com.seldetix.noaa.R.layout.notification_tap) { goToRadar(it) }
            val bigRemote = RemoteViewBuilder(com.seldetix.noaa.R.layout.notification_preview) { }

            AlertNotification(
                channelId = alert.channelId,
                smallRemote = smallRemote,
                bigRemote = bigRemote,
                intent = ActivityIntent(alert.priority, HomeActivity.buildIntent(target.id, alert.silent)),
                config = getIfUnlocked()
            ).build()
        } else {
            // Title and content are resolved from string resources by id when the notification is
            // built, and the icon is passed as a resource id.
            ShortcutNotification(
                tag = target,
                channelId = alert.channelId,
                title = MyApplication.appContext.getString(2131951643),
                content = MyApplication.appContext.getString(2131952414),
                icon = 2131231943,
                intent = ActivityIntent(alert.priority, HomeActivity.buildIntent(target.id, alert.silent)),
                config = getIfUnlocked()
            ).build()
        }
    }

    override suspend fun canSend(alert: Boolean): Boolean {
        LocalStore.store
        val k = StringDecoder.decode("", "")

        // A missing entry reads as 0, so only a positive stored value blocks sending; 0 or a
        // negative value lets canSend return true.
        val cache = LocalStore.store.getLong(k, 0L)
        if (cache > 0L) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            target.toString()
            StringDecoder.decode("", "")
            return false
        }
        return true
    }
}
