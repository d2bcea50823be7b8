package app.push

import androidx.core.app.NotificationCompat
import app.alert.AlertRequest
import app.alert.AlertSender
import app.alert.UnlockedState
import com.seldetix.noaa.ui.main.HomeActivity

/**
 * The forecast notification's action while the screen is locked: heads-up as when unlocked, and shown at once
 * over the lock screen through a full-screen intent to the notification's own tap target.
 */
class LockedClickAction(
    val request: AlertRequest,
    val sender: AlertSender,
    val extras: Map<String, String>,
) : UnlockedState() {
    override fun apply(builder: NotificationCompat.Builder) {
        super.apply(builder)
        val intent = HomeActivity.buildIntent(sender.target.id, request.silent)
        builder.setFullScreenIntent(sender.createPendingIntent(9, intent), true)
    }
}
